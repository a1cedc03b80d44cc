/*
 * Callbacks the option rows use to read and update selection state held outside the rows, to
 * report changes and to format integer prices for display.
 */
package com.briraren.app.ui.presentation.screens.options

import com.briraren.app.core.model.server.Option

interface OptionListInteractionInterface {
    fun setOptionEnabled(optionId: String, isEnabled: Boolean)
    fun setOptionNumber(number: Int, optionId: String)
    fun isOptionSelected(optionId: String): Boolean
    fun onOptionChanged(option: Option, changeType: OptionChangeType)
    fun onOptionClicked(optionId: String)
    fun formatPrice(price: Int): String
}
