/*
 * View proxy for the checkout screen; it only passes the view binding to BaseViewProxy.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkout

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class MechanicalKeyCheckOutViewProxy(viewBinding: ViewBinding) :
    BaseViewProxy<MechanicalKeyCheckOutDef.IPresenter>(viewBinding),
    Base.IView {
}
