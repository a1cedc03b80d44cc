/*
 * Declares the voucher-entry contracts; only the data provider adds a member, a search taking a
 * required code and an optional second string.
 */
package com.briraren.app.ui.presentation.screens.addvoucher

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface AddVoucherDef {

    interface IPresenter : JetpackPresenter {
    }

    interface IView : Base.IView {
    }

    interface IDataProvider : Base.IDataProvider {
        fun searchVoucher(firstCode: String, secondCode: String?)
    }
}
