/*
 * Declares the contracts for this screen. The data provider combines the base and payment provider
 * interfaces, and the presenter combines the Jetpack and 3DS payment presenter interfaces.
 */
package com.briraren.app.ui.presentation.screens.voucherprofileselection

import com.briraren.app.ui.presentation.presenter.I3DSPaymentPresenter
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.presentation.provider.PaymentDataProvider

object VoucherProfileSelectionDef {
  interface IDataProvider : Base.IDataProvider, PaymentDataProvider {}

  interface IPresenter : JetpackPresenter, I3DSPaymentPresenter {}
}
