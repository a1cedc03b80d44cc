/*
 * Declares what the results list needs from its presenter: localized labels, title and subtitle
 * text per result, paging and loading state, click handling and refresh.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.core.model.server.SearchResult

interface CarResultListPresenter {
    fun getLocalizedLabel(key: String): String
    fun getResultTitle(result: SearchResult.Result): String
    fun getResultSubtitle(result: SearchResult.Result): String
    val hasMoreResults: Boolean
    val isLoading: Boolean
    fun onItemClicked(item: CarResultAdapterItem.CarResultItem, position: Int)
    fun onResultClicked(result: SearchResult.Result)
    fun refresh()
}
