/*
 * Compares two fixed lists for DiffUtil: items count as the same when their runtime classes match,
 * and as unchanged when their hash codes match, so no change payload is ever produced.
 */
package com.briraren.app.ui.util

import androidx.recyclerview.widget.DiffUtil

open class SimpleDiffUtilCallback<T>(val oldList: ArrayList<T>, val newList: List<T>): DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList.getOrNull(oldItemPosition)?.javaClass == newList.getOrNull(newItemPosition)?.javaClass

    final override fun getOldListSize(): Int = oldList.size

    final override fun getNewListSize(): Int = newList.size

    /**
     * An out-of-range position gives null, whose hashCode is zero, so it equals any item hashing
     * to zero.
     */
    final override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList.getOrNull(oldItemPosition).hashCode() == newList.getOrNull(newItemPosition).hashCode()

    final override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? = null
}
