/*
 * Base for contact rows: subclasses pick the view type, and itemId is the hash of the contact
 * code.
 */
package com.briraren.app.ui.presentation.screens.help

import com.briraren.app.core.model.server.Init

internal sealed class HelpCenterContactItem : HelpCenterListItem() {
    abstract val contact: Init.Contact
    abstract val isLastOfSection: Boolean
    override val itemId: Int
        get() = contact.code.hashCode()
}
