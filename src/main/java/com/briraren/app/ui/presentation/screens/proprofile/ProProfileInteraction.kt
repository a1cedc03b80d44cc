package com.briraren.app.ui.presentation.screens.proprofile

/**
 * Actions the presenter handles: item clicks, retry after an error, and refresh.
 */
interface ProProfileInteraction {
    fun onBookingsClicked()
    fun onAddressClicked()
    fun onRetry()
    fun onRefresh()
}
