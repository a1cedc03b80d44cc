/*
 * Defines two Runnables for the select-parking screen, each bound to a SelectParkingPresenter. One
 * adds the booking calendar fragment. The other clears the stored location, then starts a location
 * request. Without location permission it instead publishes an empty LocationEvent and shows a
 * permission screen.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.os.Build
import com.google.android.gms.location.LocationServices
import com.briraren.app.core.bus.event.LocationEvent
import com.briraren.app.core.util.requestLocation
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.localisationauthorization.LocalisationAuthorizationFragment
import com.briraren.app.ui.presentation.screens.localisationautorizationandroid12.LocalisationAuthorizationAndroid12Fragment

internal sealed class SelectParkingRunnable(
    protected val presenter: SelectParkingPresenter,
): Runnable {
    class CalendarCallback(presenter: SelectParkingPresenter): SelectParkingRunnable(presenter) {
        override fun run() {
            val navigation = createCalendarNavigation()
            presenter.addFragment(
                navigation.createBookingFragment(presenter.activity!!),
                false,
            )
        }
    }

    class SelectParkingCallback(presenter: SelectParkingPresenter): SelectParkingRunnable(
        presenter,
    ) {
        override fun run() {
            // The previous location is cleared before any new request starts.
            presenter.updateLocation(null)

            with(presenter.permissionHelper.value) {
                if (PermissionHelper.hasLocationPermissions(presenter.activity!!)) {
                    // requestLocation gets the fused provider client for the presenter's context,
                    // plus three listeners that each hold the presenter.
                    requestLocation(
                        LocationServices.getFusedLocationProviderClient(presenter.context!!),
                        presenter.activity,
                        LocationFoundListener(
                            presenter,
                        ),
                        LocationErrorListener(
                            presenter,
                        ),
                        LocationClearedListener(
                            presenter,
                        ),
                    )
                } else {
                    // Without permission, bus subscribers get a LocationEvent with no location
                    // before the authorization screen is added.
                    presenter.rxBus.subject.onNext(LocationEvent(null))
                    presenter.addFragment(
                        if (Build.VERSION.SDK_INT >= 31) {
                            LocalisationAuthorizationAndroid12Fragment.newInstance(false)
                        } else {
                            LocalisationAuthorizationFragment.newInstance(false)
                        },
                        false,
                    )
                }
            }
        }
    }
}
