/*
 * Presenter contract for the deposit info sheet, adding nothing to the base presenter contract.
 */
package com.briraren.app.ui.presentation.screens.depositmoreinfo

import com.briraren.presentation.definition.Base

interface DepositMoreInfoDef {

    interface IPresenter : Base.IPresenter
}
