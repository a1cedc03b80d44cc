/*
 * One row of the terminal list: its shown name and highlight state.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

data class TerminalItem(
    val name: String,
    val isSelected: Boolean
)
