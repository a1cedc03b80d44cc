/*
 * Add-driver row entry; its id is the hash of isListEmpty, so the id changes when that flag flips.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

data class AddNewDriver(val isListEmpty: Boolean) : KeyAdditionalDriverRecyclerItem() {
    override fun getItemId(): Long {
        return this.hashCode().toLong()
    }

    override fun getItemType(): Int {
        return 2
    }

}
