/*
 * Renders review topics as grid cells. Each holder inflates the item layout and shows the topic
 * label with an icon chosen from the topic code. Taps are reported to the interaction interface
 * given at construction.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import android.content.Context
import android.view.ViewGroup
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.ItemRatingTopicBinding
import com.briraren.app.ui.util.SimpleListAdapter
import com.virtuo.customer.R

class RatingIssueTopicsAdapter(
    context: Context, private val interactionInterface: RatingIssueTopicsInteractionInterface
) :
    SimpleListAdapter<Init.ReviewItem, ReviewItemViewHolder>(context) {

    /**
     * Every holder gets the same interaction interface, so taps from any cell reach one listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewItemViewHolder {
        return ReviewItemViewHolder(ItemRatingTopicBinding.inflate(inflater, parent, false), interactionInterface)
    }

    override fun onBindViewHolder(holder: ReviewItemViewHolder, position: Int) {
        val item = getItem(position)
        // The listener captures the item bound now; rebinding a recycled holder replaces it, so a
        // tap reports the current item.
        holder.itemView.setOnClickListener { holder.interactionInterface.onReviewItemSelected(item) }
        holder.itemRatingTopicBinding.textview.text = item.label
        // Codes not listed here fall back to the cleanliness icon; e.g. "end-rental" maps to the
        // end-booking drawable.
        val iconRes = when (item.code) {
            "car-condition" -> R.drawable.bg_issue_topic_inspection
            "car-model-unsatisfactory" -> R.drawable.bg_issue_topic_model
            "contact-customer-service" -> R.drawable.bg_issue_topic_service
            "end-rental" -> R.drawable.bg_issue_topic_end_booking
            "key-connectivity" -> R.drawable.bg_issue_topic_connection
            "start-rental" -> R.drawable.bg_issue_topic_parking
            "technical-malfunction" -> R.drawable.bg_issue_topic_technical
            else -> R.drawable.bg_issue_topic_cleanliness
        }
        // The icon goes in the top slot (order is left, top, right, bottom), and the zeros leave
        // the other slots empty.
        holder.itemRatingTopicBinding.textview.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
    }
}
