/*
 * Models the rows of the previous searches list, which are either a query with an optional answer
 * or a title carrying a count.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search

sealed class PreviousSearchesAdapterItem {
    data class PreviousSearch(val query: String, val answer: String?) : PreviousSearchesAdapterItem()

    data class SectionTitle(val totalPreviousSearches: Int) : PreviousSearchesAdapterItem()
}
