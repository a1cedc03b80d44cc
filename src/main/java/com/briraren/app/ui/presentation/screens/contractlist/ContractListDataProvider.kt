/*
 * Data provider for the contract list, typed to its presenter interface.
 */
package com.briraren.app.ui.presentation.screens.contractlist

import com.briraren.presentation.provider.BaseDataProvider

class ContractListDataProvider : BaseDataProvider<ContractListDef.IPresenter>()
