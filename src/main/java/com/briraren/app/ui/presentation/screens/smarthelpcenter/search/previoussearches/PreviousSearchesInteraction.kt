/*
 * Callback through which a tapped previous-search row is reported; the search view proxy
 * implements it.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search.previoussearches

import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.PreviousSearchesAdapterItem

interface PreviousSearchesInteraction {
    fun onPreviousSearchClicked(previousSearch: PreviousSearchesAdapterItem.PreviousSearch)
}
