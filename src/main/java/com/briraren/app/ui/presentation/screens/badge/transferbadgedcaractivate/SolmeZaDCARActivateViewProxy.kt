package com.briraren.app.ui.presentation.screens.badge.transferbadgedcaractivate

import androidx.viewbinding.ViewBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * View proxy for the SolmeZaDCAR screen
 */
class SolmeZaDCARActivateViewProxy(binding: ViewBinding) :
  BaseViewProxy<SolmeZaDCARActivateDef.IPresenter>(binding),
  Base.IView
