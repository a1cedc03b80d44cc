/*
 * Handles taps on the mileage change screen, choosing what to do from the identifier fixed at
 * construction. Identifier 0 adds a BralaLinFragment built from the current mileage. Any other
 * value works out the desired mileage and then either shows an error banner or replaces the screen
 * with a quotation fragment for the mileage difference. The presenter and data provider are cast
 * from the view proxy, so a different presenter or provider type throws.
 */
package app.ui.bookingmileage

import android.view.View
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileageDataProvider
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileagePresenter
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileageViewProxy
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationFragment
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinFragment
import com.virtuo.customer.R

/**
 * identifier 0 opens the mileage help, any other value validates the selected mileage.
 */
class BookingModifyMileageClickListener(
    private val viewProxy: BookingModifyMileageViewProxy,
    private val identifier: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (identifier) {
            0 -> (viewProxy.presenter as BookingModifyMileagePresenter).let { presenter ->
                presenter.addFragment(BralaLinFragment.newInstance(
                    (presenter.dataProvider as BookingModifyMileageDataProvider).currentMileage
                ), false)
            }
            else -> {
                (viewProxy.presenter as BookingModifyMileagePresenter).let { presenter ->
                    val mileageDelta = viewProxy.roundToStep(viewProxy.binding.progressBar.progress)
                    val dataProvider = (presenter.dataProvider as BookingModifyMileageDataProvider)
                    val currentMileage = dataProvider.currentMileage
                    // A positive selectedMileage takes priority over the seek bar. Otherwise the
                    // rounded seek bar delta is added to the current mileage: current 1000,
                    // selected 0 and delta 200 gives 1200.
                    val desiredMileage = if (dataProvider.selectedMileage > 0) dataProvider.selectedMileage else currentMileage + mileageDelta

                    // Only the difference reaches the quotation: 1200 desired minus 1000 current
                    // passes 200.
                    when {
                        // Equal values mean nothing would change, for example with nothing
                        // selected and the bar rounded to 0.
                        desiredMileage == currentMileage -> {
                            // The error text is formatted with the presenter's mileage unit.
                            presenter.showErrorBanner(
                                presenter.activity.getString(R.string.booking_extension_mileage_error, presenter.mileageUnit)
                            )
                        }
                        else -> presenter.replaceFragment(
                            BookingModifyQuotationFragment.newInstance(dataProvider.quotationResult, false, desiredMileage - currentMileage),
                            false,
                            false
                        )
                    }
                }
            }
        }
    }

}
