/*
 * Declares the filter callbacks; the view proxy forwards each of them to the presenter.
 */
package com.briraren.app.ui.presentation.screens.bookings

interface BookingsInteraction {

    fun onFilterSelected(filterType: BookingsAdapterItem.FilterType)

    fun onFilterChanged(filter: BookingsAdapterItem.FilterType)
}
