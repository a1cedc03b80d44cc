/*
 * Outcome of modifying a search: a search result, or an error with an optional throwable.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.SearchResult

sealed class ModifySearchState {
    data class Result(val searchResult: SearchResult): ModifySearchState()
    data class Error(val throwable: Throwable?): ModifySearchState()
}
