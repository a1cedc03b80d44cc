/*
 * Reacts to one seat row's stepper. It writes the stepper's new value into that seat entry,
 * reports the count and the kind of change to the holder's interaction, and then resyncs the group
 * switch, the group total and the row price. Zero and one are treated as the off and on
 * transitions, and other values as plain decreases or increases.
 */
package com.briraren.app.ui.presentation.screens.options

import android.widget.TextView
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.BabySeatOption.OptionWithNumber
import com.briraren.app.databinding.ItemOptionBabySeatBinding
import com.briraren.app.ui.presentation.screens.options.BabySeatOptionViewHolder.Companion.hasSelectedNumber
import com.briraren.app.ui.view.StepperView

class BabySeatStepperListener(
    val number: OptionWithNumber,
    val holder: BabySeatOptionViewHolder,
    val binding: ItemOptionBabySeatBinding,
    val priceView: TextView,
    val option: BabySeatOption
) : StepperView.Listener {
    override fun onValueRemoved(v: Int, isAccessibility: Boolean) {
        // The stepper has already moved: the seat type takes its new count.
        number.selectedNumber = v
        binding.apply {
            holder.interaction.apply {
                setOptionNumber(number.selectedNumber, number.option.id)
                // Reaching zero counts as switching this seat type off, so it is disabled rather
                // than reported as a decrease.
                if (v <= 0) {
                    setOptionEnabled(number.option.id, false)
                    onOptionChanged(number.option, OptionChangeType.Disable)
                } else {
                    onOptionChanged(number.option, OptionChangeType.DecreaseNumber)
                }
            }
            holder.apply {
                // If this changes the switch state, the switch listener set in bind runs as well.
                // For example, lowering the only non-zero seat from 1 to 0 unchecks the switch,
                // which clears all counts and hides the rows.
                itemOptionBabySeatContainerBinding.optionSwitch.isChecked = option.hasSelectedNumber()
                priceView.bindTotalPrice(option)
                // optionPriceTextview resolves to the row binding's view through binding.apply;
                // priceView is the group total.
                number.bindNumberPrice(optionPriceTextview)
            }
        }
    }

    override fun onValueAdded(v: Int, isAccessibility: Boolean) {
        // The stepper passes its already-changed value, so it is stored directly.
        number.selectedNumber = v
        binding.apply {
            holder.interaction.apply {
                setOptionNumber(number.selectedNumber, number.option.id)
                // A value of 1 after an increase means the seat type went from none to one, so it
                // is enabled instead of reported as an increase.
                if (v == 1) {
                    setOptionEnabled(number.option.id, true)
                    onOptionChanged(number.option, OptionChangeType.Enable)
                } else {
                    onOptionChanged(number.option, OptionChangeType.IncreaseNumber)
                }
            }
            holder.apply {
                itemOptionBabySeatContainerBinding.optionSwitch.isChecked = option.hasSelectedNumber()
                priceView.bindTotalPrice(option)
                number.bindNumberPrice(optionPriceTextview)
            }
        }
    }
}
