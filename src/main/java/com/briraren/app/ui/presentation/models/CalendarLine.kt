/*
 * Models one calendar row: an optional date and a map keyed by weekday, kept Monday to Sunday by
 * insertion order, whose values all start at -1.
 */
package com.briraren.app.ui.presentation.models

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

class CalendarLine() {

    var date: DateTime? = null
  val days: LinkedHashMap<Int, Int> = linkedMapOf(
    DateTimeConstants.MONDAY to -1,
    DateTimeConstants.TUESDAY to -1,
    DateTimeConstants.WEDNESDAY to -1,
    DateTimeConstants.THURSDAY to -1,
    DateTimeConstants.FRIDAY to -1,
    DateTimeConstants.SATURDAY to -1,
    DateTimeConstants.SUNDAY to -1
  )
}
