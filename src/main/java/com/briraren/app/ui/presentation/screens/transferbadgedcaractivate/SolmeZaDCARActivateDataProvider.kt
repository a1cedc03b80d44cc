/*
 * Data provider for the DCAR activate screen, adding nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.transferbadgedcaractivate

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaDCARActivateDataProvider :
    BaseDataProvider<SolmeZaDCARActivateDef.IPresenter>()
