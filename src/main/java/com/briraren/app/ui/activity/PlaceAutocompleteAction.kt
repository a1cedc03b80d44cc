/*
 * Logs the complete-information event, then opens the place autocomplete screen with a null
 * argument and the same showFragment flags as CompleteAddressAction.
 */
package com.briraren.app.ui.activity

import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment

internal class PlaceAutocompleteAction(private val activity: CarConnectionActivity) : () -> Unit {
    override fun invoke() {
        activity.analyticsManager.trackBottomKeyCompleteInformation()
        activity.showFragment(PlaceAutocompleteFragment.newInstance(null), false, false, true, null)
    }
}
