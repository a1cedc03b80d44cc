/*
 * Data provider for the deposit info sheet, typed to its presenter contract.
 */
package com.briraren.app.ui.presentation.screens.depositmoreinfo

import com.briraren.presentation.provider.BaseDataProvider

class DepositMoreInfoDataProvider : BaseDataProvider<DepositMoreInfoDef.IPresenter>()
