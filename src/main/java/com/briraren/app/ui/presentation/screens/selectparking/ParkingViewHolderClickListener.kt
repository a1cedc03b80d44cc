/*
 * Handles taps on a parking row, either on the row itself or on its map control. A row tap adds a
 * FennoVikFragment through the presenter, in booking or modification mode depending on the
 * presenter's selectMode. A map tap works out which list section the row falls under, then passes
 * the parking and that section to the view proxy's selectParking. Both listeners keep the holder
 * and item they were built with and reach the proxy and presenter through the holder's
 * interactionInterface.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.view.View
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode

sealed class ParkingViewHolderClickListener(
    private val holder: ParkingAdapter.ParkingViewHolder,
    private val item: ParkingAdapterItem.ParkingItem,
): View.OnClickListener {
    class ParkingClickListener(
        holder: ParkingAdapter.ParkingViewHolder,
        item: ParkingAdapterItem.ParkingItem,
    ): ParkingViewHolderClickListener(holder, item) {
        override fun callback(view: View, holder: ParkingAdapter.ParkingViewHolder, item: ParkingAdapterItem.ParkingItem) {
            with(holder) {
                val proxy = interactionInterface as SelectParkingViewProxy
                val presenter = proxy.presenter as SelectParkingPresenter
                // Both branches add the fragment with true and the parking id. Only the
                // FennoVikMode differs: BookingFlow for All and BookingModification for any
                // UpdateBooking.
                when (presenter.selectMode) {
                    SelectParkingPresenter.SelectMode.All -> {
                        presenter.addFragment(
                            FennoVikFragment.newInstance(
                                FennoVikMode.BookingFlow(
                                    item.parking.id,
                                ),
                            ),
                            true,
                        )
                    }
                    is SelectParkingPresenter.SelectMode.UpdateBooking -> {
                        presenter.addFragment(
                            FennoVikFragment.newInstance(
                                FennoVikMode.BookingModification(
                                    item.parking.id,
                                ),
                            ),
                            true,
                        )
                    }
                }
            }
        }
    }

    class ParkingMapClickListener(
        holder: ParkingAdapter.ParkingViewHolder,
        item: ParkingAdapterItem.ParkingItem,
    ): ParkingViewHolderClickListener(holder, item) {
        override fun callback(view: View, holder: ParkingAdapter.ParkingViewHolder, item: ParkingAdapterItem.ParkingItem) {
            with(holder) {
                val proxy = interactionInterface as SelectParkingViewProxy
                // The item's section is named by the nearest header above it
                val sectionName = bindingAdapterPosition.takeIf { it != -1 }?.let { position ->
                    proxy.adapter.items.take(position)
                        .filterIsInstance<ParkingAdapterItem.ParkingListHeader>()
                        .lastOrNull()?.sectionName
                } ?: ParkingSectionName.CitiesList("")
                // With items Header(StationsNearby), Parking, Header(NewStations), Parking and
                // this row at position 3, take(3) keeps the first three items, and the last header
                // among them is NewStations. A position of -1, or no header above the row, falls
                // back to CitiesList with an empty string.
                proxy.selectParking(item.parking, sectionName)
            }
        }
    }

    override fun onClick(view: View) {
        // The base callback has an empty body, so a tap does nothing unless a subclass overrides
        // it.
        callback(view, holder, item)
    }

    open fun callback(
        view: View,
        holder: ParkingAdapter.ParkingViewHolder,
        item: ParkingAdapterItem.ParkingItem
    ) {}
}
