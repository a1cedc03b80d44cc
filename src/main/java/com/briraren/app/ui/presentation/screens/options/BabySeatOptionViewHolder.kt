/*
 * Binds one baby-seat group in the options list. A switch turns the group on or off, and while it
 * is on, one stepper row is inflated per seat type. The counts live in the group's seat entries
 * and are changed in place by both the switch listener and BabySeatStepperListener. Each change is
 * also pushed to OptionListInteractionInterface, which holds the selection state for the rest of
 * the screen. After every change the group total and the row prices are recomputed from the
 * counts, and the switch follows whether any count is above zero.
 */
package com.briraren.app.ui.presentation.screens.options

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.R
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.BabySeatOption.OptionWithNumber
import com.briraren.app.databinding.ItemOptionBabySeatBinding
import com.briraren.app.databinding.ItemOptionBabySeatContainerBinding

/**
 * The interaction is public because BabySeatStepperListener calls it through this holder.
 */
class BabySeatOptionViewHolder(
    val itemOptionBabySeatContainerBinding: ItemOptionBabySeatContainerBinding,
    val interaction: OptionListInteractionInterface
) : RecyclerView.ViewHolder(itemOptionBabySeatContainerBinding.root) {

    companion object {
        /**
         * Count reported to the interaction when a seat type is cleared by the switch.
         */
        const val EMPTY_COUNT = 0

        /**
         * True when at least one seat type has a count above zero, and false for an empty list.
         * BabySeatStepperListener also uses it to keep the switch in step with the counts.
         */
        fun BabySeatOption.hasSelectedNumber(): Boolean {
            return babySeats.any { babySeat -> babySeat.selectedNumber > 0 }
        }
    }

    /**
     * Requires at least one seat type, because the switch listener and the unselected price text
     * both read babySeats[0].
     */
    fun bind(babySeatOption: BabySeatOption) {
        itemOptionBabySeatContainerBinding.apply {
            detailTextview.text =
                itemView.context.resources.getQuantityString(
                    R.plurals.baby_seat_details,
                    babySeatOption.babySeats.size,
                    babySeatOption.babySeats.size
                )

            // The restored state is set before the listener is attached, so rebinding a row does not
            // report its seats again.
            optionSwitch.apply {
                setOnCheckedChangeListener(null)
                isChecked = babySeatOption.hasSelectedNumber()
                setOnCheckedChangeListener { _, isChecked ->
                    interaction.apply {
                        // Turning the switch on sets the first seat type to 1 whatever its earlier
                        // count was, and reports only that type as Enable. No setOptionEnabled
                        // call is made here.
                        if (isChecked) {
                            // Switching on books one seat of the first type.
                            babySeatOption.babySeats[0].selectedNumber = 1
                            // The rows are rebuilt so the first stepper shows the new count of 1.
                            bindSeats(babySeatOption, true)
                            setOptionNumber(babySeatOption.babySeats[0].selectedNumber, babySeatOption.babySeats[0].option.id)
                            onOptionChanged(
                                babySeatOption.babySeats[0].option,
                                OptionChangeType.Enable
                            )
                        } else {
                            // Disable is reported only for seat types the interaction currently
                            // holds as selected, so types that were already cleared are not
                            // reported twice.
                            babySeatOption.babySeats.forEach { babySeat ->
                                if (isOptionSelected(babySeat.option.id)) {
                                    setOptionNumber(EMPTY_COUNT, babySeat.option.id)
                                    onOptionChanged(babySeat.option, OptionChangeType.Disable)
                                }
                            }
                            // Every count is zeroed after reporting, so hasSelectedNumber turns
                            // false and the total falls back to the per-day text.
                            babySeatOption.babySeats.forEach { it.selectedNumber = 0 }
                            bindSeats(babySeatOption, false)
                        }
                    }
                    // Runs for both branches, after the counts have changed.
                    priceTextview.bindTotalPrice(babySeatOption)
                }
            }

            // Setting isChecked above with no listener does not build the rows, so they are built
            // here from the restored switch state.
            bindSeats(babySeatOption, optionSwitch.isChecked)
            priceTextview.bindTotalPrice(babySeatOption)
        }
    }

    /**
     * Group total. For example, counts 2 and 0 with unit prices 500 and 700 sum only the non-zero
     * row, 2×500 = 1000, and show it formatted. With no count above zero, it shows the first seat
     * type's per-day amount with the VAT label.
     */
    fun TextView.bindTotalPrice(option: BabySeatOption) {
        text = if (option.hasSelectedNumber()) {
            itemView.context.getString(
                R.string.option_price,
                interaction.formatPrice(
                    option.babySeats
                        .filter { babySeat -> babySeat.selectedNumber > 0 }
                        .sumOf { babySeat -> babySeat.selectedNumber * babySeat.option.price.unitPrice }
                )
            )
        } else {
            itemView.context.getString(
                R.string.price_per_day,
                itemView.context.getString(
                    R.string.option_price,
                    interaction.formatPrice(option.babySeats[0].option.price.amount)
                ),
                itemView.context.getString(R.string.vat)
            )
        }
    }

    /**
     * Row price. A count of 3 at unit price 200 shows the formatted 600 and enables the text. A
     * zero total, from count 0 or a zero unit price, shows the per-day amount with VAT and
     * disables the text.
     */
    fun OptionWithNumber.bindNumberPrice(view: TextView) {
        val totalPrice = selectedNumber * option.price.unitPrice
        view.apply {
            if (totalPrice == 0) {
                text = itemView.context.getString(
                    R.string.price_per_day,
                    interaction.formatPrice(option.price.amount),
                    itemView.context.getString(R.string.vat)
                )
                isEnabled = false
            } else {
                text = interaction.formatPrice(totalPrice)
                isEnabled = true
            }
        }
    }

    /** One row with a stepper per seat type, shown while the group is switched on. */
    private fun bindSeats(babySeatOption: BabySeatOption, isShown: Boolean) {
        val layout = itemOptionBabySeatContainerBinding.babySeatLayout
        // The rows are rebuilt from scratch on every call, so the steppers and listeners from a
        // previous bind are discarded.
        layout.removeAllViews()
        layout.visibility = if (isShown) View.VISIBLE else View.GONE
        // When the group is off, the layout is left empty and hidden.
        if (!isShown) return
        val inflater = LayoutInflater.from(itemView.context)
        babySeatOption.babySeats.forEachIndexed { index, number ->
            val row = ItemOptionBabySeatBinding.inflate(inflater, layout, false)
            row.babySeatTitleTextview.text = number.option.title
            row.babySeatSubtitleTextview.text = number.option.detail
            // The stepper is capped at the seat type's maxAllowed before the current count is set.
            row.babySeatCountStepper.setMaxValue(number.option.maxAllowed)
            row.babySeatCountStepper.setCount(number.selectedNumber)
            // Each listener holds this holder, the row and the group, so it can update the switch,
            // the total and its own row price directly.
            row.babySeatCountStepper.setListener(
                BabySeatStepperListener(number, this, row, itemOptionBabySeatContainerBinding.priceTextview, babySeatOption)
            )
            number.bindNumberPrice(row.optionPriceTextview)
            // The last row's separator is made INVISIBLE rather than GONE, so the row keeps its
            // height.
            if (index == babySeatOption.babySeats.size - 1) row.separatorView.visibility = View.INVISIBLE
            layout.addView(row.root)
        }
    }
}
