/*
 * Shows car park access steps in a list, and ListAdapter with SimpleDiffUtilItemCallback computes
 * the changes when a new list is submitted. Each holder gets a freshly inflated binding. On bind,
 * the row gets its click handler, photo, numbered title and description.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental.carparkdirections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.briraren.app.databinding.ItemHowToStartRentalCarParkStepBinding
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalAdapterItem
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewInteraction
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewProxy
import com.briraren.app.ui.util.SimpleDiffUtilItemCallback
import com.virtuo.customer.R

class HowToStartMyRentalCarParkDirectionsAdapter(
    context: Context,
    private val interaction: HowToStartMyRentalViewInteraction
) : ListAdapter<HowToStartMyRentalAdapterItem.CarParkAccessStep, CarParkStepViewHolder>(SimpleDiffUtilItemCallback()) {

    /**
     * Built once from the constructor context and reused for every row.
     */
    private val layoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ItemHowToStartRentalCarParkStepBinding.inflate(layoutInflater, parent, false).run {
        CarParkStepViewHolder(this, interaction)
    }

    override fun onBindViewHolder(
        holder: CarParkStepViewHolder,
        position: Int
    ) {
        getItem(position).let { item ->
            with(holder.binding) {
                // The listener is set again on every bind so that a recycled row opens its current
                // step and not the one it showed before.
                root.setOnClickListener {
                    holder.interaction.onCarParkStepClicked(item)
                }
                // Only works when the interaction is the view proxy, and any other implementation
                // throws ClassCastException.
                with((holder.interaction as HowToStartMyRentalViewProxy).picassoLoader) {
                    loadWithOptionalPlaceholder(stepImage, item.imageUrl, -1)
                }
                // The number is inserted as text, so for example stepNumber 3 fills the
                // placeholder with "3".
                title.text = holder.itemView.context.getString(R.string.how_to_start_rental_car_park_access_title, item.stepNumber.toString())
                description.text = item.description
            }
        }
    }
}
