/*
 * Declares three constants; no behavior is attached to them here.
 */
package com.briraren.app.ui.view

enum class ButtonsState {
    GONE, LEFT_VISIBLE, RIGHT_VISIBLE
}
