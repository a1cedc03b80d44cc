/*
 * Contact row with view type 5; its itemId comes from the base class's contact-code hash.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal data class HelpContactCountryItem(
    override val contact: Init.Contact,
    override val isLastOfSection: Boolean,
) : HelpCenterContactItem() {
    override val viewType: Int
        get() = 5
}
