/*
 * Declares the voucher-completion screen's presenter and data-provider contracts, adding nothing
 * to the base ones.
 */
package com.briraren.app.ui.presentation.screens.completeaccountvoucher

import com.briraren.presentation.definition.Base

class CompleteAccountVoucherDef {

    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
