/*
 * Driver row wrapping a contact; type 1 selects the driver layout, and its id depends only on the
 * hash of the contact's id.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import com.briraren.app.core.model.VirtuoContact

data class AdditionalDriver(val contact: VirtuoContact) : KeyAdditionalDriverRecyclerItem() {
    override fun getItemId(): Long {
        return contact.id.hashCode().toLong()
    }

    override fun getItemType(): Int {
        return viewType
    }

    val viewType: Int = 1
}
