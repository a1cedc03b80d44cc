/*
 * View proxy for the continue-later sheet, accepting any ViewBinding and adding nothing to
 * BaseViewProxy's behaviour.
 */
package com.briraren.app.ui.presentation.screens.damageslist.continuedamagereportlater

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base.IView
import com.briraren.presentation.viewproxy.BaseViewProxy

class ContinueLaterModalViewProxy(binding: ViewBinding) :
    BaseViewProxy<ContinueLaterModalDef.IPresenter>(binding), IView
