/*
 * Serves clicks from several unrelated screens, with the action code fixed at construction
 * deciding how the three untyped params are cast and used. A param of the wrong type fails its
 * cast only when the click happens, not when the listener is built. Actions 0 and 1 track an
 * analytics event before opening maps or a claim screen; the other codes change views or map state
 * directly.
 */
package r5

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.timepicker.MaterialTimePicker
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.ParkingAccess
import com.briraren.app.core.util.openInMaps
import com.briraren.app.databinding.ItemStepCityBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailPresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailRevampViewHolder
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailViewProxy
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem
import com.briraren.app.ui.presentation.screens.bookings.BookingsPresenter
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewHolder
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewProxy
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.app.ui.presentation.screens.dropoffzonemap.DropOffZoneMapViewProxy
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinDataProvider
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinPresenter
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinViewProxy
import io.intercom.android.sdk.survey.ui.questiontype.b

// Click listener shared by unrelated views; [action] selects the handler and how the params are read.
class MultiActionClickListener(val firstParam: Any?, val secondParam: Any?, val thirdParam: Any?, val action: Int) : View.OnClickListener {
	override fun onClick(view: View) {
		when(action) {
			0 -> {
				with(firstParam as BookingDetailRevampViewHolder.MyBookingViewHolder) {
					// A null second param is allowed here, but the third is cast to a non-null
					// station first, so it must be present even when an access exists.
					val access = secondParam as ParkingAccess?
					val station = thirdParam as BookingLocation.Station
					// The parking access, when there is one, takes precedence over the station itself
					val position = if (access != null) access.toLatLng() else station.parking.toLatLng()
					// For example, an access with an address yields that address; with no access,
					// the station's parking address is used.
					val address = access?.address ?: station.parking.address
					val presenter = (interaction as BookingDetailViewProxy).presenter as BookingDetailPresenter
					presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_direction"))
					presenter.openInMaps(position, address)
				}
			}
			1 -> {
				with(firstParam as BookingsViewHolder.PastAndCanceledRentalViewHolder) {
					val claim = secondParam as Init.Claim
					val bookingId = (thirdParam as BookingsAdapterItem.PastAndCanceledRental).booking.id
					val presenter = (interaction as BookingsViewProxy).presenter as BookingsPresenter
					presenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_pay_by_instalment"))
					presenter.showFragment(CreateClaimFragment.newInstance(claim, bookingId), false, false)
				}
			}
			2 -> {
				with(firstParam as DropOffZoneMapViewProxy){
					val map = secondParam as GoogleMap
					// The camera update, the map and a true flag are passed to b, which is
					// registered as the map-loaded callback rather than run now.
					map.setOnMapLoadedCallback(com.google.android.exoplayer2.trackselection.b(thirdParam as CameraUpdate, map, true))
				}
			}
			3 -> {
				// The row's view is taken out of its parent first; the cast fails if the root has
				// no ViewGroup parent.
				with(firstParam as ItemStepCityBinding) {
					(root.parent as ViewGroup).removeView(root)
					// The stop is removed before mileage is recomputed, so the figure covers only
					// the remaining stops; a stop not in the list changes nothing, but mileage is
					// still recomputed.
					with(secondParam as BralaLinViewProxy) {
						((presenter as BralaLinPresenter).dataProvider as BralaLinDataProvider).stops.remove(thirdParam as SearchManager.BralaLinStop)
						((presenter as BralaLinPresenter).dataProvider as BralaLinDataProvider).computeMilage()
					}
				}
			}
			4 -> {
				(firstParam as ImageView).visibility = View.GONE
				(secondParam as WebView).visibility = View.VISIBLE
				// The image is hidden and the web view shown before the URL is loaded.
				secondParam.loadUrl(thirdParam as String)
			}
			else -> b(firstParam as MaterialTimePicker, secondParam!!, thirdParam as Function1<*, Unit>, view)
		}
	}
}
