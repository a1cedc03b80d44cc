/*
 * Handles two clicks on the additional-drivers screen, and the constructor's mode picks which one.
 * Mode 0 clears the search text and the field, then runs the presenter's validate(false). Any
 * other mode hides the keyboard and opens AddManualContactFragment full screen over a blurry
 * backdrop. That fragment gets the search text, the booking id and the selected contacts as
 * arguments. Both paths cast the proxy's presenter and data provider to the additional-drivers
 * types, so the proxy must hold those.
 */
package app.actions

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversDataProvider
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversPresenter
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriversViewProxy
import com.briraren.app.ui.presentation.screens.addmanualcontact.AddManualContactFragment

class AdditionalDriversClickListener(private val proxy: AdditionalDriversViewProxy, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The stored query and the visible field are both reset, so the cleared state is
                // in place before validation runs.
                proxy.searchQuery = ""
                proxy.binding.searchEditText.setText(null)
                proxy.binding.searchEditText.clearFocus()
                (proxy.presenter as AdditionalDriversPresenter).validate(false)
            }

            else -> {
                // A query that was never set is passed as an empty string, so "phone_number" is
                // never null.
                val searchValue = proxy.searchQuery ?: ""
                val presenter = proxy.presenter as AdditionalDriversPresenter
                AndroidUtil.hideKeyboard(presenter.activity)
                val booking: Booking? = (presenter.dataProvider as AdditionalDriversDataProvider).fetchBooking()
                val bookingId = booking?.id
                // The new ArrayList copies the current selection into the arguments. The bookingId
                // above stays null when fetchBooking returns no booking.
                val addedContacts = ArrayList(presenter.selectedContacts)
                // Opens the manual contact screen, prefilled with the current search text
                val fragment = AddManualContactFragment()
                fragment.arguments = bundleOf(
                    "phone_number" to searchValue,
                    "booking_id" to bookingId,
                    "param_added_contacts" to addedContacts
                )
                presenter.showFragment(fragment, ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY) // over the list, whose presenter takes the new driver
            }
        }
    }
}
