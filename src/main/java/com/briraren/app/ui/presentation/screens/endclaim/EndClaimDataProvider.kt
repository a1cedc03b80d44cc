/*
 * Empty data provider for the end-claim screen, typed to its presenter.
 */
package com.briraren.app.ui.presentation.screens.endclaim

import com.briraren.presentation.provider.BaseDataProvider

class EndClaimDataProvider: BaseDataProvider<EndClaimDef.IPresenter>(), EndClaimDef.IDataProvider
