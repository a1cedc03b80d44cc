package com.briraren.app.ui.presentation.screens.badge.transferbadgeinversactivate

import com.briraren.presentation.provider.BaseDataProvider

/**
 * Data provider implementation for SolmeZaInvers
 */
class SolmeZaInversActivateDataProvider(val doorsLocked: Boolean) :
  BaseDataProvider<SolmeZaInversActivateDef.IPresenter>(),
  SolmeZaInversActivateDef.IDataProvider {

}
