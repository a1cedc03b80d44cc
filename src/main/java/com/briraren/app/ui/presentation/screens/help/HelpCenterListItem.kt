/*
 * Root of all help-center rows; itemId defaults to the hash of the class name.
 */
package com.briraren.app.ui.presentation.screens.help

sealed class HelpCenterListItem {
    open val itemId
        get() = javaClass.name.hashCode()
    abstract val viewType: Int
}
