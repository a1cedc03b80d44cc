package com.briraren.app.ui.presentation.screens.badge.transferbadgedcaractivate

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

/**
 * Data provider implementation for SolmeZaDCAR
 */
class SolmeZaDCARActivateDataProvider :
  BaseDataProvider<SolmeZaDCARActivateDef.IPresenter>(),
  Base.IDataProvider
