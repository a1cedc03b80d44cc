package com.briraren.app.ui.view

/**
 * Describe the unit of a countdown
 */
enum class CountdownUnit {
    /**
     * Only MINUTE changes the value; SECOND keeps whole seconds.
     */
    SECOND,
    MINUTE
}
