/*
 * Booking row with view type 7, identified by the hash of its booking's id, and carrying a
 * position and a bottom-separator flag.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Booking

internal data class HelpCenterBookingItem(
    val booking: Booking,
    val position: Int,
    val hasBottomSeparator: Boolean,
) : HelpCenterListItem() {
    override val itemId: Int
        get() = booking.id.hashCode()
    override val viewType: Int
        get() = 7
}
