/*
 * Holds only the binding and the presenter link, taking any ViewBinding; the fragment attaches
 * clicks and the blink animation directly to the binding.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgedcarlights

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class SolmeZaDCARLightsViewProxy(viewBinding: ViewBinding) :
    BaseViewProxy<SolmeZaDCARLightsDef.IPresenter>(viewBinding), Base.IView {

}
