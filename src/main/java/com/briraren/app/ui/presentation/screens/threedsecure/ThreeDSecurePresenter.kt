/*
 * Turns a confirm action into a ThreeDSecureConfirmEvent on the shared RxBus subject. This lets
 * listeners elsewhere learn the outcome.
 */
package com.briraren.app.ui.presentation.screens.threedsecure

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ThreeDSecureConfirmEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "3D secure")
class ThreeDSecurePresenter(
    provider: ThreeDSecureDataProvider,
    view: ThreeDSecureViewProxy,
) : BasePresenter<ThreeDSecureDataProvider, ThreeDSecureViewProxy>(provider, view), ThreeDSecureDef.IPresenter {
    private val rxBus: RxBus by inject()
    /**
     * This value is carried in each confirm event, and only code outside this class can change it
     * from false.
     */
    var confirmed = false

    override fun onConfirmClicked(): Boolean {
        // The event is published on every call, so repeated clicks emit repeated events.
        rxBus.subject.onNext(ThreeDSecureConfirmEvent(confirmed))

        // Never true for this presenter type
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }
}
