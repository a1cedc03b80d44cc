/*
 * Supplies lazy-list item content made of a single spacer, so calendar list content can end with
 * space matching the navigation bar.
 */
package com.briraren.app.ui.compose.calendar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object CalendarItemContent {
    // Lazy list item content: leaves room for the bottom system insets
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The height follows the bottom navigation bar inset and updates as insets change; it is
        // zero where that inset is zero.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
