/*
 * Declares the booking-modification screen's contracts: the view and data-provider interfaces add
 * nothing to their bases, while the presenter adds date and protection callbacks, a coroutine
 * scope and booking time-zone conversion.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

interface BookingModificationDef {

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter, BookingModificationInteraction {
        fun onChangeDates()
        fun onProtectionSelected()
        fun presenterScope(): CoroutineScope
        fun toBookingTimeZone(date: DateTime): DateTime
    }
}
