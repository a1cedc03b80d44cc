/*
 * Outcome of a modified booking search: either a search result or an error whose cause may be
 * null.
 */
package com.briraren.app.ui.presentation.screens.updatebooking

import com.briraren.app.core.model.server.SearchResult

sealed class ModifySearchState {
    data class Result(val searchResult: SearchResult) : ModifySearchState()
    data class Error(val throwable: Throwable?) : ModifySearchState()
}
