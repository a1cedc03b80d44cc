/*
 * View proxy for the rules sheet; it accepts any ViewBinding and adds nothing to the base proxy.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldriverrules

import androidx.viewbinding.ViewBinding

import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class AdditionalDriverRulesModalViewProxy(binding: ViewBinding) :
    BaseViewProxy<AdditionalDriverRulesModalDef.IPresenter>(binding), Base.IView
