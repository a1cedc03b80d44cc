/*
 * Tells DiffUtil how two driver-list snapshots differ: rows match by getItemId, and matched rows
 * count as unchanged when hashCode agrees, which for the data-class rows follows all their
 * constructor values. A null list counts as size 0.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import androidx.recyclerview.widget.DiffUtil

class AdditionnalDriverDiffUtilCallback(private var oldList: List<KeyAdditionalDriverRecyclerItem>?, private var newList: List<KeyAdditionalDriverRecyclerItem>?) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList?.getOrNull(oldItemPosition)?.getItemId() == newList?.getOrNull(newItemPosition)?.getItemId()
    }

    // Contents are compared through the items' hash codes
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (oldList?.getOrNull(oldItemPosition)?.hashCode() ?: 0) == (newList?.getOrNull(
            newItemPosition
        )?.hashCode() ?: 0)
    }

    override fun getNewListSize(): Int = newList?.size ?: 0

    override fun getOldListSize(): Int = oldList?.size ?: 0

    /**
     * Returning null means a changed row is rebound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = null
}
