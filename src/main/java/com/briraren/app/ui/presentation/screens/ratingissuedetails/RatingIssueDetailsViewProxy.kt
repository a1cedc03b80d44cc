/*
 * Holds the layout binding for the rating issue details screen and wires the toolbar menu to a
 * CloseMenuItemListener. It also provides the adapter that turns each sub-item into a labelled
 * button. A click on a button goes to RatingSubItemClickListener, which reaches back through this
 * proxy to its presenter.
 */
package com.briraren.app.ui.presentation.screens.ratingissuedetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.CloseMenuItemListener
import com.google.android.material.button.MaterialButton
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentRatingIssueDetailsBinding
import com.briraren.app.databinding.ItemRatingSubitemBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class RatingIssueDetailsViewProxy(val binding: FragmentRatingIssueDetailsBinding) :
    BaseViewProxy<RatingIssueDetailsDef.IPresenter>(binding) {
    init {
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 25))
    }

    /**
     * The adapter is an inner class so that each row's click listener can be given the enclosing
     * proxy instance.
     */
    inner class RatingAdapter(private val reviewSubItems: List<Init.ReviewItem>) :
        RecyclerView.Adapter<RatingAdapter.RatingViewHolder>() {

        /**
         * Built once from the proxy's context and reused for every row that is inflated.
         */
        private val layoutInflater = LayoutInflater.from(context)

        override fun getItemCount(): Int = reviewSubItems.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RatingViewHolder {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            val binding = ItemRatingSubitemBinding.inflate(layoutInflater, parent, false)
            return RatingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RatingViewHolder, position: Int) {
            // A new listener is set on every bind, so a recycled holder always records the item at
            // its current position.
            val currentReviewItem = reviewSubItems[position]

            // Review rate
            holder.button.text = currentReviewItem.label

            // Record the selected item and close the screens
            holder.button.setOnClickListener(
                RatingSubItemClickListener(
                    this@RatingIssueDetailsViewProxy,
                    currentReviewItem
                )
            )

            // Icon
            holder.button.setIconResource(R.drawable.ic_facepalm)
        }

        inner class RatingViewHolder(viewBinding: ItemRatingSubitemBinding) :
            RecyclerView.ViewHolder(viewBinding.root) {
            /**
             * The root of the row layout is itself the MaterialButton, so no child lookup is
             * needed.
             */
            val button: MaterialButton = viewBinding.root
        }
    }
}
