/*
 * Three button styles, each mapping to a background and a text color resource; the exhaustive when
 * blocks compilation of a new constant until both colors are given.
 */
package com.briraren.app.ui.view

import androidx.annotation.ColorRes
import com.briraren.app.R

enum class BottomKeyButtonType {
    DEFAULT,
    SECONDARY,
    CRITICAL;

    @ColorRes
    fun getBackgroundColor(): Int {
        return when (this) {
            DEFAULT -> R.color.accentLight
            SECONDARY -> R.color.backgroundTertiary
            CRITICAL -> R.color.criticalSecond
        }
    }

    @ColorRes
    fun getTextColor(): Int {
        return when (this) {
            DEFAULT -> R.color.accentMain
            SECONDARY -> R.color.textMain
            CRITICAL -> R.color.criticalMain
        }
    }
}
