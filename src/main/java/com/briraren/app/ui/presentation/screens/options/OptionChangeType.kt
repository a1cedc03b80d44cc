/*
 * Kinds of change reported through onOptionChanged: an option turned on or off, or its count
 * raised or lowered.
 */
package com.briraren.app.ui.presentation.screens.options

sealed class OptionChangeType {
    data object Enable : OptionChangeType()
    data object Disable : OptionChangeType()
    data object IncreaseNumber : OptionChangeType()
    data object DecreaseNumber : OptionChangeType()
}
