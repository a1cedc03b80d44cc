/*
 * Reacts to a checkbox toggle in the options list. It tracks the first additional-driver toggle
 * and marks the matching option view as activated. It then notifies the presenter, keeps the view
 * proxy's price map in step, and refreshes the row price and the bottom CTA text. The code expects
 * the view proxy's presenter to be an OptionsPresenter and the holder to be an OptionViewHolder;
 * otherwise the casts throw.
 */
package com.briraren.app.ui.presentation.screens.options

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Option

class OptionCheckedListener(
    val viewProxy: OptionsViewProxy,
    val optionView: OptionsPresenter.OptionView,
    val option: Option,
    val readOnly: Boolean,
    val holder: RecyclerView.ViewHolder,
    val adapter: OptionsViewProxy.OptionsAdapter
) : OnCheckedChangeListener {

    override fun onCheckedChanged(
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        val optionId = optionView.optionCode
        val presenter = viewProxy.presenter as OptionsPresenter

        // The additional driver selection is tracked only once per presenter
        if (optionId == "additionnal-driver" && !presenter.hasChanges) {
            presenter.hasChanges = true
            presenter.analyticsManager.trackEvent(
                AnalyticsEvent(
                "Voucher add AD selected",
                "voucher_addAD_selected"
            )
            )
        }

        // Only the first OptionView with this code is updated, and entries of other types are
        // skipped.
        for (option in viewProxy.options) {
            if (option is OptionsPresenter.OptionView) {
                if (option.optionCode == optionId) {
                    option.isActivated = isChecked
                    break
                }
            }
        }

        (viewProxy.presenter as OptionsPresenter).onOptionSelectionChanged(
            option,
            isChecked
        )

        // Checking stores the price under the option code and unchecking removes it, so an
        // unchecked option leaves no entry.
        if (isChecked) {
            viewProxy.priceWithOption[optionId] = option.price.amount
        } else if (viewProxy.priceWithOption.containsKey(optionId)) {
            viewProxy.priceWithOption.remove(optionId)
        }

        // Free options and read-only rows keep their existing row price text.
        if (option.price.amount > 0 && !readOnly) {
            (holder as OptionsViewProxy.OptionsAdapter.OptionViewHolder).priceTextview.text =
                adapter.optionPriceText(option, isChecked)
        }

        viewProxy.updateBottomCtaText()

        (holder as OptionsViewProxy.OptionsAdapter.OptionViewHolder).priceTextview.isEnabled = isChecked
    }
}
