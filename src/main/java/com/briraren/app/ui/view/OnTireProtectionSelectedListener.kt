package com.briraren.app.ui.view

/**
 * Told when the tyre protection is switched on or off.
 */
fun interface OnTireProtectionSelectedListener {
    fun onSelected(isSelected: Boolean)
}
