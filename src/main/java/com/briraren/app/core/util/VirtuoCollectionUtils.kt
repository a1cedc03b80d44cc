/*
 * Offers a null-safe check that a collection holds at least one element.
 */
package com.briraren.app.core.util

abstract class VirtuoCollectionUtils {

    companion object {

        fun isNotEmpty(collection: Collection<*>?): Boolean {
            return collection != null && !collection.isEmpty()
        }
    }

}
