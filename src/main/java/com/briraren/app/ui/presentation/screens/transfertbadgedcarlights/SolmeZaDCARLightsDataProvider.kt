/*
 * Empty data provider typed to the DCAR lights presenter contract.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgedcarlights

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaDCARLightsDataProvider :
    BaseDataProvider<SolmeZaDCARLightsDef.IPresenter>()
