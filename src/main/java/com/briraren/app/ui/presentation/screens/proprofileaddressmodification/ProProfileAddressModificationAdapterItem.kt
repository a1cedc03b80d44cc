/*
 * Models the address-list rows: two data-less singleton rows, plus a suggestion row that carries a
 * prediction and the query text it came from.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.google.android.libraries.places.api.model.AutocompletePrediction

sealed class ProProfileAddressModificationAdapterItem {

    object AddAddressManually : ProProfileAddressModificationAdapterItem()
    object SearchResultSectionTitle : ProProfileAddressModificationAdapterItem()
    data class ProProfileAddressSuggestion(val searchResult: AutocompletePrediction, val searchRequest: String) : ProProfileAddressModificationAdapterItem()
}
