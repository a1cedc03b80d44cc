package com.briraren.app.ui.presentation.screens.damagescheckin

import com.briraren.app.databinding.FullPopinDamagesCheckinBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class DamagesCheckinViewProxy(viewBinding: FullPopinDamagesCheckinBinding) : BaseViewProxy<DamagesCheckinDef.IPresenter>(viewBinding) {

    init {
        // Continue closes the modal through the presenter's back handling, and does nothing while
        // no presenter is attached.
        viewBinding.continueButton.setOnClickListener { presenter?.onBackPressed() }
    }
}
