/*
 * Empty data provider for the gas-fee dialog, typed to its presenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalgasfee

import com.briraren.presentation.provider.BaseDataProvider

class SyveFenGasFeeDataProvider: BaseDataProvider<SyveFenGasFeeDef.IPresenter>(), SyveFenGasFeeDef.IDataProvider
