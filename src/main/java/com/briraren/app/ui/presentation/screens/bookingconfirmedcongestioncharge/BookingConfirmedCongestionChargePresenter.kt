/*
 * At construction, asks the data provider whether the location is in the free congestion charge
 * zone and passes the answer to the view proxy; closing goes through the activity's back press.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedcongestioncharge

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Congestion Charge")
class BookingConfirmedCongestionChargePresenter(
    dataProvider: BookingConfirmedCongestionChargeDef.IDataProvider,
    viewProxy: BookingConfirmedCongestionChargeDef.IView,
    locationId: String
) : BasePresenter<BookingConfirmedCongestionChargeDef.IDataProvider, BookingConfirmedCongestionChargeDef.IView>(
    dataProvider, viewProxy
), BookingConfirmedCongestionChargeDef.IPresenter {

    /**
     * The casts need the concrete data provider and view proxy classes, because the Def interfaces
     * do not declare these methods.
     */
    init {
        (dataProvider as BookingConfirmedCongestionChargeDataProvider).isCongestionChargeZone(locationId)
            .let { (viewProxy as BookingConfirmedCongestionChargeViewProxy).setDescriptionForZone(it) }
    }

    override fun onCloseClicked() {
        activity!!.onBackPressed()
    }

}
