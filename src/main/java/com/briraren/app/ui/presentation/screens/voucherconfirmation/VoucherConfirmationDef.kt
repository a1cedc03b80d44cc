/*
 * Groups the presenter and data-provider contracts for the voucher confirmation screen; both only
 * extend base interfaces.
 */
package com.briraren.app.ui.presentation.screens.voucherconfirmation

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

open class VoucherConfirmationDef {

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider

}
