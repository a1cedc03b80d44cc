/*
 * Carries one non-null WindowInsets instance, compared through the data class equals.
 */
package com.briraren.app.core.bus.event

import android.view.WindowInsets

data class InsetUpdateEvent(
    val windowInsets: WindowInsets
)
