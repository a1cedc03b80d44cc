package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Booking

/**
 * Callbacks from the help center list back to its owner, including the localized strings and
 * booking titles used while binding rows.
 */
interface HelpCenterAdapterInterface {
    fun onItemClick(item: HelpCenterListItem)
    /** Rows a screen does not show never call these, so screens without them keep the defaults. */
    fun onSearchClick() {}
    fun onRefresh() {}
    fun onContactSupport() {}
    fun getLocalizedText(key: String): String
    fun getLocalizedLabel(key: String): String
    fun getBookingTitle(b: Booking): String
}
