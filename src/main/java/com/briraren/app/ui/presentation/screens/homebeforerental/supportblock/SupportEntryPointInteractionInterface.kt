/*
 * Callback that a support row invokes with its entry point when tapped.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental.supportblock

interface SupportEntryPointInteractionInterface {
    fun onSupportEntryPointClicked(supportEntryPoint: SupportEntryPoint)
}
