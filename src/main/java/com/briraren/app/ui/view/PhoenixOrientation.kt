/*
 * Two orientation values with an empty companion.
 */
package com.briraren.app.ui.view

enum class PhoenixOrientation {
    Horizontal,
    Vertical,
    ;

    companion object
}
