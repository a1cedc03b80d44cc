/*
 * Handles clicks on the BralaLin screen, with the action chosen by caseIndex when the listener is
 * built. Case 0 copies the data provider's stops into the search manager, writes totalKm to the
 * manager that matches the presenter's mileageMode, and then goes back. Any other index switches
 * the view proxy into search mode. The presenter is read from the view proxy on each access, so it
 * is the one the proxy holds at click time.
 */
package app.bralalin

import android.view.View
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinDataProvider
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinFragment
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinPresenter
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinViewProxy

class BralaLinClickListener(
   val viewProxy: BralaLinViewProxy,
   val caseIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                presenter.run {
                    // store given stops
                    (dataProvider as BralaLinDataProvider).run {
                        // Clearing before addAll replaces the stored stops instead of appending,
                        // so repeated confirmations do not add duplicate entries.
                        searchManager.bralaLinStops.clear()
                        searchManager.bralaLinStops.addAll(stops)
                        // store given distance, depending on the data provider's presenter mode
                        when ((this.presenter as BralaLinPresenter).mileageMode) {
                            is BralaLinFragment.BralaLinMode.BookingCreation -> {
                                searchManager.run {
                                    totalMileage = totalKm
                                    // Only booking creation marks the price as RefreshNeeded after
                                    // the mileage changes. The other two modes just store the
                                    // value.
                                    priceState.value = SearchManager.PriceState.RefreshNeeded
                                }
                            }
                            is BralaLinFragment.BralaLinMode.ModifyBooking -> {
                                updateBookingManager.mileage = totalKm
                            }
                            is BralaLinFragment.BralaLinMode.VoucherBooking -> {
                                voucherManager.completionData.selectedMileage = totalKm
                            }
                        }
                    }
                    // Back navigation runs only after the stops and mileage are written, whichever
                    // mode applies.
                    activity.onBackPressed()
                }
            }
            else -> viewProxy.setSearchMode(true)
        }
    }

    /**
     * The cast throws ClassCastException if the proxy holds a different presenter type.
     */
    private val presenter: BralaLinPresenter
        get() = viewProxy.presenter as BralaLinPresenter
}
