package com.briraren.app.ui.presentation.screens.badge.transferbadgeaccmactivate

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * View proxy for the SolmeZaACCM screen
 */
class SolmeZaACCMActivateViewProxy(binding: ViewBinding) :
  BaseViewProxy<SolmeZaACCMActivateDef.IPresenter>(binding),
  Base.IView
