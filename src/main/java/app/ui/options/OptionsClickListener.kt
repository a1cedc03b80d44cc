/*
 * Handles clicks on the options screen by caseId. With 0, it validates and submits through the
 * view proxy. With 1, it logs an analytics event and opens the map screen with the chosen vehicle,
 * location and booking period. With any other value, it opens the BralaLin screen set up for the
 * current booking flow. Data comes from the presenter's data provider, and the flow returned by
 * getOptionMode decides both where the vehicle code is read from and which BralaLin mode is built.
 */
package app.ui.options

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoFragment
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinFragment
import com.briraren.app.ui.presentation.screens.options.OptionsDataProvider
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.options.OptionsPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsViewProxy

class OptionsClickListener(private val viewProxy: OptionsViewProxy, private val caseId: Int) : View.OnClickListener
{
    override fun onClick(v: View?)
    {
        when (caseId) {
            0 -> {
                viewProxy.validateAndSubmit()
            }
            1 -> {
                val presenter = viewProxy.presenter as OptionsPresenter
                // The event is tracked before any data is read, so it is logged even when the
                // click later returns early for a missing location.
                presenter.analyticsManager.trackEvent(AnalyticsEvent("options_charging_map", "options_charging_map"))

                val dataProvider = presenter.dataProvider as OptionsDataProvider

                // The vehicle code comes from a different source depending on the booking flow
                val vehicleCode = when ((dataProvider.presenter as OptionsPresenter).getOptionMode()) {
                    is OptionsFragment.OptionsMode.CreateBooking -> dataProvider.searchManager.vehicleResult?.vehicle?.code.orEmpty()
                    is OptionsFragment.OptionsMode.ModifyBooking -> dataProvider.updateBookingManager.vehicleCode.orEmpty()
                    is OptionsFragment.OptionsMode.VoucherBooking -> dataProvider.voucherManager.voucherWrapper?.result?.vehicleCode.orEmpty()
                }

                val bookingLocation = dataProvider.getBookingLocation()
                // Start and end dates come from the search manager and are converted to the time
                // of the agglomeration found for the booking location. They are then formatted
                // with milliseconds and a zone offset, and a null formatting result becomes an
                // empty string.
                val bookingStartDate =
                    DateUtil.toAgglomerationTime(dataProvider.searchManager.startDate, dataProvider.locations.findAgglomeration(bookingLocation))
                        .toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").orEmpty()
                val bookingEndDate =
                    DateUtil.toAgglomerationTime(dataProvider.searchManager.endDate, dataProvider.locations.findAgglomeration(bookingLocation))
                        .toString("yyyy-MM-dd'T'HH:mm:ss.SSSZZ").orEmpty()

                val fragment = VelriVoFragment()
                // If the booking location has no coordinates, the elvis return leaves onClick here
                // and no map screen is added.
                fragment.arguments = bundleOf(
                    Pair(
                        "param_map_mode",
                        VelriVoFragment.VelriVoMode.InSearchFlow(
                            vehicleCode,
                            bookingLocation.latLng ?: return,
                            if (bookingLocation is BookingLocation.Station) {
                                // Only a station location supplies a parking id, and that id may
                                // itself be null; every other location kind passes null.
                                bookingLocation.parking?.id
                            } else {
                                null
                            },
                            bookingStartDate,
                            bookingEndDate,
                            null
                        )
                    )
                )
                presenter.addFragment(fragment, false)
            }
            else -> {
                val presenter = viewProxy.presenter as OptionsPresenter
                val mode = presenter.getOptionMode()
                val dataProvider = presenter.dataProvider

                // This when is an expression with no else branch, so it must cover every
                // OptionsMode subtype and always yields a fragment.
                val fragment = when (mode) {
                    is OptionsFragment.OptionsMode.CreateBooking -> {
                        val count = (dataProvider as OptionsDataProvider).getEffectiveCount()
                        val mileageFragment = BralaLinFragment()
                        mileageFragment.arguments = bundleOf(
                            Pair("param_mode", BralaLinFragment.BralaLinMode.BookingCreation(count))
                        )
                        mileageFragment
                    }

                    is OptionsFragment.OptionsMode.ModifyBooking -> {
                        // The modify flow builds the screen through newInstance, while the other
                        // two flows set the param_mode argument directly with a mode carrying the
                        // effective count.
                        BralaLinFragment.newInstance(
                            (dataProvider as OptionsDataProvider).getEffectiveCount()
                        )
                    }

                    is OptionsFragment.OptionsMode.VoucherBooking -> {
                        val count = (dataProvider as OptionsDataProvider).getEffectiveCount()
                        val mileageFragment = BralaLinFragment()
                        mileageFragment.arguments = bundleOf(
                            Pair("param_mode", BralaLinFragment.BralaLinMode.VoucherBooking(count))
                        )
                        mileageFragment
                    }
                }
                presenter.addFragment(fragment, false)
            }
        }
    }
}
