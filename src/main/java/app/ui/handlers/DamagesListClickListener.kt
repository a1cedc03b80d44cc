/*
 * Handles a click on the damages list screen, with the branch fixed by the index given at
 * construction. Both branches reach the presenter through the view proxy with unchecked casts, so
 * a presenter or data provider of another type throws. The non-zero branch reads the collected
 * damages from the data provider's check-in/out manager and dispatches on the inventory status.
 * Depending on that status, it opens a confirmation screen, sends a damage report and moves on, or
 * opens an info screen.
 */
package app.ui.handlers

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.InspectionBuilder
import com.briraren.app.core.model.DamageRequest
import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryFragment
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListDataProvider
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListPresenter
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListViewProxy
import com.briraren.app.ui.presentation.screens.damagetakepicture.DamageTakePictureFragment
import com.briraren.app.ui.presentation.screens.endrentalinfos.SyveFenInfosFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment

class DamagesListClickListener(private val viewProxy: DamagesListViewProxy, private val index: Int) : View.OnClickListener {

    /**
     * Index 0 opens the screen for taking a damage picture; any other index
     * continues the inventory flow according to the presenter's inventory status
     */
    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val damagesListPresenter = viewProxy.presenter as DamagesListPresenter

                damagesListPresenter.addFragment(DamageTakePictureFragment(), false)
            }
            else -> {
                val presenter = viewProxy.presenter as DamagesListPresenter

                val damagesListDataProvider =
                    presenter.dataProvider as DamagesListDataProvider

                val manager = damagesListDataProvider.checkInOutManager

                // Check if damages list is not empty
                val hasDamages = manager.damages.isNotEmpty()

                // Dispatch on the ordinal of CheckInOutManager.InventoryType
                when (presenter.inventoryStatus.ordinal) {
                    0 -> {
                        presenter.analyticsManager?.trackReportDamage(hasDamages)
                        val confirmInventoryFragment = ConfirmInventoryFragment().apply {
                            // Passes on the same status that chose this branch, so the
                            // confirmation screen sees the same value.
                            arguments = bundleOf("param_inventory_status" to presenter.inventoryStatus)
                        }

                        presenter.addFragment(confirmInventoryFragment, false)
                    }
                    1 -> {
                        presenter.analyticsManager?.trackReportDamage(hasDamages)
                        // The extra event is sent only when at least one damage was collected.
                        if (hasDamages) presenter.analyticsManager?.trackEvent(
                            AnalyticsEvent("Add Damage During Rental", "Add_Damage_During_Rental")
                        )

                        val damages = manager.damages

                        val bookingManager = damagesListDataProvider.bookingsLazy.value
                        val booking = bookingManager.findActiveBooking()
                        val asyncBookingSender = damagesListDataProvider.asyncBookingSenderLazy

                        // Stays null when there is no active booking, and then nothing is sent
                        // through setDamagesByBooking.
                        var damageReport: InspectionRequest? = null
                        if (booking != null) {
                            damageReport = InspectionBuilder(booking).build().copy(damages = DamageRequest.createDamageRequests(
                                asyncImageManager = damagesListDataProvider.asyncImageManagerLazy.value,
                                bookingId = booking.id,
                                damages = ArrayList(damages.filter { it.imageUrl != null })
                            ))
                            asyncBookingSender.value
                                .setDamagesByBooking(
                                    bookingId = booking.id,
                                    damages = arrayListOf(damageReport)
                                )
                        }

                        // The active booking is looked up again. If this lookup finds one while
                        // the first did not, the report is sent with null damages, because
                        // damageReport is still null.
                        val activeBooking = bookingManager.findActiveBooking()
                        if (activeBooking != null) {
                            asyncBookingSender.value
                                .addDamageReport(
                                    InspectionBuilder(activeBooking).build().copy(damages = damageReport?.damages)
                                )
                        }

                        // Reset damages list after sending it
                        manager.reset()

                        // A safe cast, so an activity of another type falls back to the back-press
                        // instead of throwing.
                        val containerActivity = presenter.getActivity() as? ContainerActivity
                        if (containerActivity != null) containerActivity.navigateToActivity(KeyFragment::class.java.name)
                        else presenter.getActivity().onBackPressed()
                    }
                    // Ordinals 2 and 3 share one path. Any ordinal above 3 matches no branch, so
                    // the click does nothing. Unlike the cast in the ordinal-1 branch, the cast
                    // below throws if the activity is not a ContainerActivity.
                    2, 3 -> {
                        presenter.analyticsManager?.trackReportDamage(hasDamages)
                        (presenter.getActivity() as ContainerActivity).showFragment(SyveFenInfosFragment())
                    }
                }
            }
        }
    }
}
