/*
 * Contact row with view type 4; it differs from HelpContactCountryItem only by that view type.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal data class HelpContactTypeItem(
    override val contact: Init.Contact,
    override val isLastOfSection: Boolean,
) : HelpCenterContactItem() {
    override val viewType: Int
        get() = 4
}
