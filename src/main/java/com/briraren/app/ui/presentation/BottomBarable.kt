package com.briraren.app.ui.presentation

import com.virtuo.customer.R

/**
 * Specify if a Fragment is using the main bottom bar
 *
 * Each Fragment should implement this interface in order to know what kind of category it has.
 * The default implementation specifies that the bottom bar is visible.
 */
interface BottomBarable {
    val category: Category
    val isBottomBarVisible: Boolean get() = true

    /**
     * itemId links each category to a bottom navigation menu item. fromItemId returns the first
     * category whose itemId matches, so these ids must stay distinct. An unknown id throws
     * NoSuchElementException.
     */
    enum class Category(index: Int, val itemId: Int) {
        MAKE_RESERVATION(0, R.id.navigation_make_booking),
        BOOKINGS(1, R.id.navigation_bookings),
        PROFILE(2, R.id.navigation_profile),
        CONTACT(3, R.id.navigation_help);

        companion object {
            /**
             * Returns the category to use matching the given [id]
             * Throws if the [id] is not handled
             */
            fun fromItemId(id: Int): Category =
                values().first { it.itemId == id }
        }
    }

    /**
     * Specify that a BottomBarable should use the profile category
     */
    interface Profile : BottomBarable {
        override val category: Category get() = Category.PROFILE
    }
}
