/*
 * Turns the continue tap into navigation: onConfirmClicked casts the attached presenter to
 * SelfieBeforeCheckInPresenter and shows the selfie capture fragment, so this proxy must be paired
 * with that presenter or the cast throws.
 */
package com.briraren.app.ui.presentation.screens.selfiebeforecheckin

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base.IView
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.briraren.app.ui.presentation.screens.captureselfiebeforecheckin.CaptureSelfieBeforeCheckInFragment

class SelfieBeforeCheckInViewProxy(binding: ViewBinding) :
    BaseViewProxy<SelfieBeforeCheckInDef.IPresenter>(binding), IView {

    /** Continue: take the selfie. */
    fun onConfirmClicked() {
        (presenter as SelfieBeforeCheckInPresenter).showFragment(CaptureSelfieBeforeCheckInFragment(), true)
    }
}
