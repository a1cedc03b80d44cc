/*
 * Closed set of driver-list rows, each supplying an id and a view type.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

sealed class KeyAdditionalDriverRecyclerItem() {
    abstract fun getItemId(): Long
    abstract fun getItemType(): Int
}
