/*
 * Option entry for the list, with a mutable selection flag that starts false.
 */
package com.briraren.app.ui.presentation.screens.options

import com.briraren.app.core.model.server.Option

class OptionView(
    val option: Option?,
    val optionId: String,
    val isAlreadyPaid: Boolean,
    val isIncluded: Boolean
) {
    var isSelected = false
}
