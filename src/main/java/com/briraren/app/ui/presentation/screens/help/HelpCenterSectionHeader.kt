package com.briraren.app.ui.presentation.screens.help

/**
 * Header item to sectionnize our lists
 */
internal data class HelpCenterSectionHeader(val title: String) : HelpCenterListItem() {
    /**
     * Headers with equal titles share one itemId.
     */
    override val itemId: Int
        get() = title.hashCode()
    override val viewType
        get() = 2
}
