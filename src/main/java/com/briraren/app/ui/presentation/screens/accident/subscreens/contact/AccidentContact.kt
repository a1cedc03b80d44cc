package com.briraren.app.ui.presentation.screens.accident.subscreens.contact

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init

/**
 * The types of contact offered on the screen where those options are given.
 * @constructor Creates a contact option
 */
sealed class AccidentContact {
    /**
     * The assistance contact option
     */
    class Assistance(
        val assistance: Booking.VehicleAssistance
    ) : AccidentContact()

    /**
     * The contact option taken from the init data
     */
    class Virtuo(
        val contact: Init.Contact
    ) : AccidentContact()
}
