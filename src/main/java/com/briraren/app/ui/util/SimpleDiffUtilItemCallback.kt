/*
 * Treats two items as one entry when their runtime class names match, and as unchanged when their
 * hash codes match. If hashCode throws a NullPointerException, both items are logged to
 * Crashlytics as JSON with the exception.
 */
package com.briraren.app.ui.util

import androidx.recyclerview.widget.DiffUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.JsonParser

open class SimpleDiffUtilItemCallback<T: Any>: DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return oldItem::class.java.name == newItem::class.java.name
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        try {
            return oldItem.hashCode() == newItem.hashCode()
        } catch (npe: NullPointerException) {
            CrashlyticsUtil.logMessage("old=${JsonParser.createGson().toJson(oldItem)}")
            CrashlyticsUtil.logMessage("new=${JsonParser.createGson().toJson(newItem)}")
            CrashlyticsUtil.recordException(Exception("${oldItem::class.java.name} contains a null field which should not be null", npe))
        }
        // Reached only after the exception: the pair counts as changed, so the item is rebound
        // rather than the diff failing.
        return false
    }

}
