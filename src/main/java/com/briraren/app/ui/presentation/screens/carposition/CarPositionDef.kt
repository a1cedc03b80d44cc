package com.briraren.app.ui.presentation.screens.carposition

import com.briraren.presentation.definition.Base

/**
 * This is the definition of the different part of the car position screen.
 */
interface CarPositionDef {

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter {

        /**
         * Called when the user allows this application
         * to use their position for this booking.
         */
        fun onFindCarYes()

        /**
         * Called when the user doesn't allow this application
         * to use their position.
         */
        fun onFindCarNo()

        /**
         * Called when the user allows this application to use their
         * position for all bookings.
         */
        fun onFindCarYesForever()
    }

    /**
     * Each method records one of the three presenter answers in preferences.
     */
    interface IDataProvider : Base.IDataProvider {

        /**
         * Grants location use for the current booking only.
         */
        fun allowBookingLocation()

        /**
         * Grants location use for every booking.
         */
        fun allowAllLocation()

        /**
         * Refuses location use for the current booking.
         */
        fun denyBookingLocation()

    }
}
