/*
 * Lists the three states an action control can take: enabled, disabled, or not shown.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

enum class ActionCTAState {
    Enabled,
    Disabled,
    NotVisible
}
