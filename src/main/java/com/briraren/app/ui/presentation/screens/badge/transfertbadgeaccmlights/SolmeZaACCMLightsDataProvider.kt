/*
 * Supplies no screen-specific data; it only ties the base data provider to this screen's presenter
 * contract.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeaccmlights

import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaACCMLightsDataProvider :
    BaseDataProvider<SolmeZaACCMLightsDef.IPresenter>(), Base.IDataProvider
