package com.briraren.app.ui.presentation.screens.help

/**
 * Stateless singleton row; the adapter tells it apart from other rows by view type 0.
 */
object HelpCenterMoreBookingsItem : HelpCenterListItem() {

    override val viewType: Int get() = 0
}
