/*
 * Declares the contracts of the booking modification screen. The presenter adds date and
 * protection callbacks, a coroutine scope for suspend work, and conversion of dates to the
 * booking's time zone; the data provider and view add nothing to their base types.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime

/**
 * Interfaces defining the components of the BookingModification screen
 */
interface BookingModificationDef {
    interface IPresenter : JetpackPresenter, BookingModificationInteraction {
        fun onChangeDates()
        fun onProtectionSelected()
        fun presenterScope(): CoroutineScope
        fun toBookingTimeZone(date: DateTime): DateTime
    }
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
}
