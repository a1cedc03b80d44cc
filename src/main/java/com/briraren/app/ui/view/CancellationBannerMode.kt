/*
 * What the cancellation banner states: a deadline date and time, or a named flexible option.
 */
package com.briraren.app.ui.view

import org.joda.time.DateTime

sealed class CancellationBannerMode {
    data class Classic(val limitDate: DateTime) : CancellationBannerMode()
    data class FlexibleCancellation(val optionName: String) : CancellationBannerMode()
}
