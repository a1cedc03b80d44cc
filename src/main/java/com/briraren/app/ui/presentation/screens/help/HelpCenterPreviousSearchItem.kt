/*
 * Earlier-search row with view type 1 and section edge flags; its itemId hashes the query text, so
 * two identical queries share one id.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.ui.presentation.screens.smarthelpcenter.PreviousSearchItem

internal data class HelpCenterPreviousSearchItem(
    val previousSearch: PreviousSearchItem,
    override val isFirstOfSection: Boolean,
    override val isLastOfSection: Boolean,
) : HelpCenterThemeOrClaimItem() {
    override val itemId: Int
        get() = previousSearch.query.hashCode()
}
