/*
 * Lets a booking stage row report a tapped stage and have a date adjusted by the implementer.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.stages

import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import org.joda.time.DateTime

interface BookingDetailStageInteraction {
    fun onStageSelected(stage: BookingDetailAdapterItem.BookingStageItem)

    fun adjustDate(date: DateTime): DateTime
}
