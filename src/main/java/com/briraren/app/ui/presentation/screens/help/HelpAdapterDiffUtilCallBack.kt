/*
 * Tells DiffUtil how two nullable help-center item lists differ; a null list counts as size 0, and
 * an out-of-range position reads as null.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.recyclerview.widget.DiffUtil

internal class HelpAdapterDiffUtilCallBack(
    private val oldItems: List<HelpCenterListItem>?,
    private val newItems: List<HelpCenterListItem>?,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newItems?.size ?: 0
    }

    /**
     * Matches rows by the items' own hashCode, which for data-class rows covers their constructor
     * properties; a missing row hashes to 0.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems?.getOrNull(oldItemPosition)
            .hashCode() == newItems?.getOrNull(newItemPosition).hashCode()
    }

    /**
     * Contents count as equal when both rows give the same itemId, including when both rows are
     * missing.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems?.getOrNull(oldItemPosition)?.itemId ==
                newItems?.getOrNull(newItemPosition)?.itemId
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldItem = oldItems?.getOrNull(oldItemPosition)
        val newItem = newItems?.getOrNull(newItemPosition)

        return null
    }
}
