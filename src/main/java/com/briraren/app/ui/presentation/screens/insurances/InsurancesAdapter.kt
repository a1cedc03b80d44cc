/*
 * Renders each InsuranceItem as a card in a list diffed by SimpleDiffUtilItemCallback, filling in
 * price, title and description, outlining the selected card and, for a selected insurance that has
 * a belvoTor option, showing the tyre section with its switch. Selection state comes only from the
 * submitted items, and taps are forwarded through InsurancesInteraction.
 */
package com.briraren.app.ui.presentation.screens.insurances

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.ItemInsuranceBinding
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R

class InsurancesAdapter(
    context: Context,
    private val interactionInterface: InsurancesInteraction,
) : ListAdapter<InsuranceItem, InsuranceViewHolder>(SimpleDiffUtilItemCallback()) {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: InsuranceViewHolder, position: Int) {
        with(holder) {
            val insuranceItem = getItem(position)
            with(viewBinding) {
                // A zero amount shows the free label and ignores insurancePricePerDay; any other
                // amount joins the preformatted per-day string with the per-day label through
                // R.string.concat.
                priceTextview.text = if (insuranceItem.insurance.price.amount == 0) {
                    itemView.context.getString(R.string.booking_option_free)
                } else {
                    itemView.context.getString(
                        R.string.concat,
                        insuranceItem.insurancePricePerDay,
                        itemView.context.getString(R.string.price_per_day)
                    )
                }
                with(root) {
                    // A 1 dp outline, converted to pixels, marks the selected card; other cards
                    // get 0 so that a recycled view drops an old outline.
                    strokeWidth =
                        if (insuranceItem.isSelected) AndroidUtil.dpToPx(1).toInt() else 0
                }
                titleTextview.text = itemView.context.getString(
                    R.string.concat,
                    itemView.context.getString(R.string.booking_option_insurance),
                    insuranceItem.insurance.label
                )

                VirtuoEmphasizeText(detailTextview.context).apply {
                    setSentence(insuranceItem.insurance.description)
                    setItalic(false)
                }.applyTo(detailTextview)

                val belvoTor = insuranceItem.belvoTor
                // The tyre section shows only when the item has a belvoTor option and the
                // insurance itself is selected; otherwise it is hidden.
                if (belvoTor != null && insuranceItem.isSelected) {
                    tyreSection.isVisible = true
                    tyreTitleTextview.text = belvoTor.label
                    tyreDetailTextview.text = belvoTor.description
                    tyrePriceTextview.text = itemView.context.getString(
                        R.string.concat,
                        insuranceItem.belvoTorPricePerDay,
                        itemView.context.getString(R.string.price_per_day)
                    )
                    // The old listener is cleared before isChecked is set, so restoring state on a
                    // recycled view does not fire toggleInsurance with a previous item.
                    tyreSwitch.setOnCheckedChangeListener(null)
                    tyreSwitch.isChecked = insuranceItem.isBelvoTorSelected
                    // Sends a copy with only isBelvoTorSelected changed; the bound item keeps its
                    // state until a new list arrives.
                    tyreSwitch.setOnCheckedChangeListener { _, newValue ->
                        interactionInterface.toggleInsurance(
                            insuranceItem.copy(isBelvoTorSelected = newValue)
                        )
                    }
                } else {
                    tyreSection.isVisible = false
                }
                // A card tap forwards the item as bound, without flipping isSelected, and leaves
                // the selection logic to the presenter.
                itemView.setOnClickListener {
                    interactionInterface.selectInsurance(insuranceItem)
                }
                // Keeps taps on the tyre section from reaching the card
                tyreSection.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsuranceViewHolder {
        val binding = ItemInsuranceBinding.inflate(inflater, parent, false)
        return InsuranceViewHolder(binding, interactionInterface)
    }
}
