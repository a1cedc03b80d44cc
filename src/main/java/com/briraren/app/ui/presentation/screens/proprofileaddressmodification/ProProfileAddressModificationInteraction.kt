/*
 * Callbacks from list rows to their owner: the manual-entry row and a tapped suggestion.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

interface ProProfileAddressModificationInteraction {
    fun onAddManuallyClicked()
    fun onSuggestionSelected(placeAutocomplete: ProProfileAddressModificationAdapterItem.ProProfileAddressSuggestion)
}
