/*
 * Supplies no screen-specific data; it only ties the base data provider to the DCAR presenter
 * contract.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgedcarlights

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaDCARLightsDataProvider :
    BaseDataProvider<SolmeZaDCARLightsDef.IPresenter>(), Base.IDataProvider
