/*
 * Declares the contract list presenter type, adding nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.contractlist

import com.briraren.presentation.definition.Base

interface ContractListDef {
    interface IPresenter : Base.IPresenter
}
