package com.briraren.app.ui.presentation.screens.badge.transferbadgeinversactivate

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * View proxy for the SolmeZaInvers screen
 */
class SolmeZaInversActivateViewProxy(binding: ViewBinding) :
  BaseViewProxy<SolmeZaInversActivateDef.IPresenter>(binding),
  Base.IView
