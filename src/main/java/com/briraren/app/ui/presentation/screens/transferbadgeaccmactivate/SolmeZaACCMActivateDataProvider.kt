/*
 * Data provider for the ACCM activate screen, adding nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeaccmactivate

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaACCMActivateDataProvider :
    BaseDataProvider<SolmeZaACCMActivateDef.IPresenter>()
