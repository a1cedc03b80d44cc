/*
 * Presenter that fills the manual address form from address-selection events on a shared RxBus and
 * copies the resulting field values into its public properties. It subscribes in init and keeps
 * the subscription in a CompositeDisposable, which onDestroy clears. Coroutines run in the
 * lifecycle scope the fragment passes in.
 */
package com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification

import androidx.lifecycle.LifecycleCoroutineScope

import com.briraren.app.core.bus.event.SelectedAddressEvent
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

import io.reactivex.disposables.CompositeDisposable

import kotlinx.coroutines.CoroutineScope

import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Business Profile Manual Address")
class ProProfileManualAddressModificationPresenter(
    dataProvider: ProProfileManualAddressModificationDataProvider,
    viewManager: ProProfileManualAddressModificationViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<
    ProProfileManualAddressModificationDef.IDataProvider,
    ProProfileManualAddressModificationDef.IView>(dataProvider, viewManager),
    ProProfileManualAddressModificationDef.IPresenter {
    /**
     * Holds the bus subscription made in init so that onDestroy can dispose of it.
     */
    private val disposables = CompositeDisposable()

    /**
     * These five address properties start empty and are set by the bus subscriber whenever a
     * SelectedAddressEvent arrives.
     */
    var addressLine1 = ""

    var addressLine2 = ""

    var city = ""

    var postalCode = ""

    var countryCode = ""

    /**
     * Exposes the lifecycle scope given by the fragment as the presenter's coroutine scope.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    init {
        // Resolved lazily through Koin; the subscribe call below is its first use.
        val rxBus: RxBus by inject()

        // Listens on the shared bus and ignores every event except SelectedAddressEvent.
        disposables.add(
            rxBus.subject.subscribe { event ->
                if (event is SelectedAddressEvent) {
                    val contextLocation = event.address
                    viewManager.binding.run {
                        run {
                            zipCodeEdittext.setText(contextLocation.postalCode)

                            cityEdittext.setText(contextLocation.locality)

                            countryName.setText(contextLocation.countryName)

                            // A missing part sets empty text rather than keeping the old value.
                            streetNameEdittext.setText(contextLocation.thoroughfare)

                            streetNumberEdittext.setText(contextLocation.subThoroughfare)

                            this@ProProfileManualAddressModificationPresenter.addressLine1 = streetNameEdittext.text.toString()
                            this@ProProfileManualAddressModificationPresenter.addressLine2 = streetNumberEdittext.text.toString()
                            this@ProProfileManualAddressModificationPresenter.city = cityEdittext.text.toString()
                            this@ProProfileManualAddressModificationPresenter.postalCode = zipCodeEdittext.text.toString()
                            // The country code comes straight from the event, because the form
                            // only displays the country name.
                            this@ProProfileManualAddressModificationPresenter.countryCode = contextLocation.countryCode
                        }
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the subscription, so later bus events no longer write into this
        // destroyed screen's views.
        disposables.clear()
    }
}
