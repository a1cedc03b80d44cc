/*
 * Presenter for this screen that adds nothing to BasePresenter; it only binds the generic types to
 * this screen's contracts and carries the analytics annotation tag.
 */
package com.briraren.app.ui.presentation.screens.cancelvoucherbookingerror

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Voucher Impossible to cancel")
class CancelVoucherBookingErrorPresenter(
    dataProvider: CancelVoucherBookingErrorDef.IDataProvider,
    view: CancelVoucherBookingErrorDef.IView
) : BasePresenter<CancelVoucherBookingErrorDef.IDataProvider, CancelVoucherBookingErrorDef.IView>(dataProvider, view), CancelVoucherBookingErrorDef.IPresenter
