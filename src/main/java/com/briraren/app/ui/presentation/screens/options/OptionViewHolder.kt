/*
 * Binds one option row: it fills the title, the detail, an optional additional-info group and the
 * price text, and sets up the switch according to whether the option is mandatory, selected,
 * already paid or included. Prices leave the row only through the interaction object: a bind
 * reports the option's current amount for its id with setOptionNumber, and a toggle reports the
 * enabled state and then the new amount. Because rows are recycled, the switch listener is
 * detached before the checked state is copied from the data, so rebinding does not feed a stale
 * toggle back into the interaction.
 */
package com.briraren.app.ui.presentation.screens.options

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.R
import com.briraren.app.core.model.server.Option
import com.briraren.app.databinding.ItemOptionBinding

class OptionViewHolder(
    val binding: ItemOptionBinding,
    private val interaction: OptionListInteractionInterface
) : RecyclerView.ViewHolder(binding.root) {

    val titleTextView: TextView = binding.titleTextview
    private val priceTextView: TextView = binding.priceTextview
    private val detailTextView: TextView = binding.detailTextview
    private val optionSwitch: SwitchCompat = binding.optionSwitch
    private val mandatoryTextView: TextView = binding.mandatoryTextview
    /**
     * Both colors are resolved once per holder from the item's context and then reused on every
     * bind for the additional-info label.
     */
    private val warningColor = ContextCompat.getColor(itemView.context, R.color.semantic_warning)
    private val infoColor = ContextCompat.getColor(itemView.context, R.color.semantic_neutral)

    fun bind(optionView: OptionView) {
        // The cast fails at runtime if the wrapped value is not an Option.
        val option = optionView.option as Option

        // The group is shown only when both the text and the category are present; if either is
        // missing the group is hidden, which also clears a group left visible by a previously
        // bound row.
        option.additionalInfoText?.let {
            val category = option.additionalInfoCategory
            if (category != null) {
                binding.additionalInfoLabel.setText(it)
                // Only Warning gets the warning color; Info and CountryRelated share the neutral
                // one.
                binding.additionalInfoLabel.setTextColor(
                    if (category == Option.AdditionalInfoCategory.Warning) warningColor else infoColor
                )
                binding.additionalInfoIcon.setImageResource(
                    when (category) {
                        Option.AdditionalInfoCategory.Warning -> R.drawable.ic_emergency
                        Option.AdditionalInfoCategory.Info -> R.drawable.ic_info_fill
                        Option.AdditionalInfoCategory.CountryRelated -> R.drawable.ic_pin
                    }
                )
                binding.additionalInfoGroup.visibility = View.VISIBLE
            } else {
                binding.additionalInfoGroup.visibility = View.GONE
            }
        } ?: run {
            binding.additionalInfoGroup.visibility = View.GONE
        }

        titleTextView.text = option.title
        detailTextView.text = option.detail
        val isAlreadyPaid = optionView.isAlreadyPaid
        // Example: a mandatory option with amount 500 and isAlreadyPaid true reports no price and
        // is labelled as already paid.
        val isPaidOrIncluded = (isAlreadyPaid || option.isIncludedInPrice)
        if (option.isMandatory) {
            mandatoryTextView.visibility = View.VISIBLE
            val optionId = optionView.optionId
            // Register the price of mandatory options that are neither paid nor included
            if (!isPaidOrIncluded) {
                // Paid or included mandatory options report nothing here, so any earlier amount
                // the interaction holds for this id is left unchanged.
                interaction.setOptionNumber(option.price.amount, optionId)
            }

            // Mandatory options are always checked and cannot be unchecked
            optionSwitch.setOnCheckedChangeListener(null)
            priceTextView.isEnabled = true
            optionSwitch.isChecked = true
            optionSwitch.isEnabled = false
        } else {
            mandatoryTextView.visibility = View.GONE
            val optionId = optionView.optionId

            // Register the price of an already selected option
            if (optionView.isSelected) {
                // A selected option that is paid or included still reports, but with 0, so it is
                // recorded without adding to the total.
                interaction.setOptionNumber(if (isPaidOrIncluded) 0 else option.price.amount, optionId)
            }

            priceTextView.isEnabled = optionView.isSelected
            optionSwitch.setOnCheckedChangeListener(null)
            optionSwitch.isChecked = optionView.isSelected
            optionSwitch.isEnabled = true
            // The listener captures this bind's option, id and paid flag, and it is attached only
            // after isChecked is set, so the assignment above does not trigger it.
            optionSwitch.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                priceTextView.isEnabled = isChecked
                // The enabled state is reported before the amount on every toggle.
                interaction.setOptionEnabled(optionId, isChecked)
                if (isChecked) {
                    interaction.setOptionNumber(
                        if (isAlreadyPaid || option.isIncludedInPrice) 0 else option.price.amount,
                        optionId
                    )
                } else {
                    // Unchecking reports 0 for the id rather than removing it.
                    interaction.setOptionNumber(0, optionId)
                }
            }
        }

        // Branch order matters: already paid wins first; "already included" needs the row's
        // isIncluded flag and a zero amount; any other zero amount shows as free. The last case is
        // a non-zero price included in the price: amount 1200 with isIncludedInPrice true shows
        // the formatted price joined with the free-included label.
        if (option.price.amount == 0 || isPaidOrIncluded) {
            if (isAlreadyPaid) {
                priceTextView.setText(R.string.option_already_paid)
            } else if (optionView.isIncluded && option.price.amount == 0) {
                priceTextView.setText(R.string.option_already_included)
            } else if (option.price.amount == 0) {
                priceTextView.setText(R.string.free)
            } else {
                priceTextView.text = itemView.context.getString(
                    R.string.generic_string_pipe_combine,
                    itemView.context.getString(
                        R.string.price_duration_or_length,
                        interaction.formatPrice(option.price.amount)
                    ),
                    itemView.context.getString(R.string.free_included)
                )
            }
        } else {
            // Reached only for a non-zero amount that is neither paid nor included.
            val priceText: String = formatPriceText(option, optionView.isSelected)
            priceTextView.text = priceText
        }
    }

    private fun formatPriceText(option: Option, isSelected: Boolean): String {
        // A special price is shown only for options that are neither selected nor mandatory
        val shouldShowSpecialPrice = (!isSelected && !option.isMandatory && option.hasSpecialPrice)

        // The special-price branch shows regularAmount, not amount, followed by the
        // response-period text.
        return if (shouldShowSpecialPrice) {
            // Regular price combined with an additional notice
            itemView.context.getString(
                R.string.generic_string_pipe_combine,
                itemView.context.getString(
                    R.string.price_duration_or_length,
                    interaction.formatPrice(option.price.regularAmount)
                ),
                itemView.context.getString(R.string.response_period_instructions)
            )
        } else {
            itemView.context.getString(
                R.string.price_duration_or_length,
                interaction.formatPrice(option.price.amount)
            )
        }
    }

    companion object {
        /**
         * View type value for option rows, used to tell them apart from other view types in the
         * same list.
         */
        const val VIEW_TYPE_OPTION = 0
    }
}
