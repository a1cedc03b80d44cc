/*
 * Two-way direction flag, with boolean shortcuts for testing each value.
 */
package com.briraren.app.ui.compose.calendar.model

enum class AnimationDirection {

    FORWARDS,
    BACKWARDS;

    val isForwards: Boolean
        get() = this == FORWARDS

    val isBackwards: Boolean
        get() = this == BACKWARDS
}
