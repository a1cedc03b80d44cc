package com.briraren.app.ui.presentation.screens.badge.transferbadgeaccmactivate

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

/**
 * Data provider implementation for SolmeZaACCM
 */
class SolmeZaACCMActivateDataProvider :
  BaseDataProvider<SolmeZaACCMActivateDef.IPresenter>(),
  Base.IDataProvider
