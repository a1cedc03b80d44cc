/*
 * Empty data provider typed to the ACCM lights presenter contract.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeaccmlights

import com.briraren.presentation.provider.BaseDataProvider

class SolmeZaACCMLightsDataProvider :
    BaseDataProvider<SolmeZaACCMLightsDef.IPresenter>()
