package com.briraren.app.ui.presentation.screens.damageslist

import android.text.TextUtils
import android.view.View
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedFragment
import java.util.Collections
import app.sorting.SwitchingComparator

/**
 * Click handler for one damage row. Mode 0 deletes the damage; any other mode opens its details as
 * a blurred dialog.
 */
class DamageClickListener(private val viewProxy: DamagesListViewProxy,
                          private val damageToDisplay: DamagesListViewProxy.DamageListItem.DamageToDisplay,
                          private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val presenter = viewProxy.presenter as DamagesListPresenter
        val damage = damageToDisplay.damage

        when (mode) {
            0 -> {
                // Delete the damage, then refresh the displayed lists
                val dataProvider = presenter.dataProvider as DamagesListDataProvider
                val damages = dataProvider.checkInOutManager.damages
                // Matches by id with TextUtils.equals, so two null ids also count as equal.
                val index = damages.indexOfFirst { TextUtils.equals(damage.id, it.id) }
                // If the id is not found, the list is left unchanged but is still assigned back
                // below.
                if (index != -1) {
                    damages.removeAt(index)
                }
                // Reassigned through the damages property so the manager gets the edited list.
                dataProvider.checkInOutManager.damages = damages
                val booking = dataProvider.bookingsLazy.value.findActiveBooking()
                val vehicle = dataProvider.configurationLoaderLazy.value.findVehicle(
                    dataProvider.bookingsLazy.value.findActiveBooking()?.vehicleId)
                // Same rule as onStart: without a booking and a vehicle, the exception is logged
                // and the refresh is skipped, but the deletion above still stands.
                if (booking == null || vehicle == null) {
                    CrashlyticsUtil.logException(Exception("Unable to get booking($booking) or vehicle($vehicle)!"))
                } else {
                    val sortedDamages = dataProvider.checkInOutManager.damages
                    Collections.sort(sortedDamages, SwitchingComparator(7))
                    val pending = dataProvider.pendingDamages
                    Collections.sort(pending, SwitchingComparator(7))
                    (presenter.view as DamagesListViewProxy).showDamages(vehicle, sortedDamages, pending)
                }
            }
            else ->
                presenter.displayFragment(DamagesAddedFragment.newInstance(damage), true,
                    ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)

        }

    }

}
