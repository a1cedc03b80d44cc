/*
 * Wraps the check-in damages popin binding, and at construction attaches a
 * DispatchingClickListener, built from this proxy and a code, to the continue button.
 */
package com.briraren.app.ui.presentation.screens.damagescheckin

import com.briraren.app.databinding.FullPopinDamagesCheckinBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class DamagesCheckinViewProxy(viewBinding: FullPopinDamagesCheckinBinding) : BaseViewProxy<DamagesCheckinDef.IPresenter>(viewBinding) {

    init {
        // Continue opens the check-in damages list (app/ui/listener/DispatchingClickListener, 8).
        viewBinding.continueButton.setOnClickListener(app.ui.listener.DispatchingClickListener(this, 8))
    }
}
