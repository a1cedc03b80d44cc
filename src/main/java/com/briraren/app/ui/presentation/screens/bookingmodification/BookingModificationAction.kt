package com.briraren.app.ui.presentation.screens.bookingmodification

/**
 * List of actions than can be performed by the user on the modification page.
 * */
enum class BookingModificationAction {
    OpenCarSelection, OpenProtectionSelection, ProtectionShortcut, OpenCalendar, ADShortcut
}
