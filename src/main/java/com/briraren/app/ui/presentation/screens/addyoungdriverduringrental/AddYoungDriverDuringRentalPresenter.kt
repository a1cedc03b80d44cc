/*
 * Presenter for the popin. At construction it sets the subtitle on its view, which must be an
 * AddYoungDriverDuringRentalViewProxy or the cast throws. Confirming dismisses the popin through
 * the activity's back action, then posts a ConfirmYDAsADInRentalEvent on the injected RxBus.
 */
package com.briraren.app.ui.presentation.screens.addyoungdriverduringrental

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ConfirmYDAsADInRentalEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Add YD AD during rental")
class AddYoungDriverDuringRentalPresenter(
    dataProvider: AddYoungDriverDuringRentalDef.IDataProvider,
    view: AddYoungDriverDuringRentalDef.IView,
    subtitle: String
) : BasePresenter<AddYoungDriverDuringRentalDef.IDataProvider, AddYoungDriverDuringRentalDef.IView>(
    dataProvider,
    view
), AddYoungDriverDuringRentalDef.IPresenter {

    val rxBus by inject<RxBus>()

    init {
        (view as AddYoungDriverDuringRentalViewProxy).setSubtitle(subtitle)
    }

    override fun confirm() {
        // The popin is dismissed before the event is posted; if activity is null, the event is
        // still sent.
        activity?.onBackPressed()
        rxBus.bus.onNext(ConfirmYDAsADInRentalEvent())
    }

    /** The close icon dismisses the popin without confirming. */
    override fun close() {
        activity.onBackPressed()
    }
}
