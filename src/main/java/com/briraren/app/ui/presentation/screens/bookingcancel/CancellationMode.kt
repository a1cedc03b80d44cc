/*
 * The result of the limit check: either late, or still before a limit given in hours.
 */
package com.briraren.app.ui.presentation.screens.bookingcancel

sealed class CancellationMode {
    object Late : CancellationMode()
    data class BeforeLimit(val nbHourBeforeLate: Int) : CancellationMode()
}
