/*
 * Handles two buttons on the parking selection screen. Mode 0 clears the search field or closes
 * the screen, and every other mode opens the parking map. The proxy's presenter must be a
 * SelectParkingPresenter, or the cast throws.
 */
package app.ui.selectparking

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingMapFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingViewProxy

class SelectParkingClickListener(val proxy: SelectParkingViewProxy, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // If the field holds non-blank text, a press only clears it, and a second press
                // then closes the screen. Text made only of spaces counts as blank, so it is not
                // cleared but closes the screen straight away.
                if (proxy.binding.searchEdittext.text.isNullOrBlank().not()) {
                    proxy.binding.searchEdittext.setText("")
                } else {
                    (proxy.presenter as SelectParkingPresenter).let {
                        AndroidUtil.hideKeyboard(it.activity)
                        // When an existing booking is being updated, back navigation returns from
                        // this screen. Otherwise the bottom bar switches to the reservation
                        // category.
                        if (it.selectMode is SelectParkingPresenter.SelectMode.UpdateBooking) {
                            it.activity.onBackPressed()
                        } else {
                            it.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
                        }
                    }
                }
            }
            else -> {
                (proxy.presenter as SelectParkingPresenter).let {
                    // The analytics event is tracked before the map fragment is added.
                    it.analyticsManager.value
                        .trackEvent(AnalyticsEvent("Station Map From List", "Station_Map_From_List"))
                    // The map gets the current select mode and the code of the first selected
                    // country in the adapter. The code is null if the list is null or no country
                    // is selected.
                    it.addFragment(
                        ParkingMapFragment().apply {
                            arguments = bundleOf(
                                "param_mode" to it.selectMode,
                                "param_country_to_focus" to proxy.adapter.countryParkings?.firstOrNull { c -> c.selected }?.countryCode
                            )
                        },
                        false
                    )
                }
            }
        }
    }
}
