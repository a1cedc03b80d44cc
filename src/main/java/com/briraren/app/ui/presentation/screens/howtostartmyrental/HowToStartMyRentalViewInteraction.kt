package com.briraren.app.ui.presentation.screens.howtostartmyrental

/**
 * Holders cast it to HowToStartMyRentalViewProxy to reach the other callbacks.
 */
interface HowToStartMyRentalViewInteraction {
    fun onCarParkStepClicked(step: HowToStartMyRentalAdapterItem.CarParkAccessStep)
}
