/*
 * Single load-more row with view type 8, whose itemId is the hash of its class name.
 */
package com.briraren.app.ui.presentation.screens.help

internal object HelpCenterLoadMore : HelpCenterListItem() {
    override val viewType: Int
        get() = 8
}
