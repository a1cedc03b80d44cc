/*
 * Keeps a cell's binding and the listener that the adapter's click handler calls when the cell is
 * tapped.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemRatingTopicBinding

class ReviewItemViewHolder(val itemRatingTopicBinding: ItemRatingTopicBinding,
                           val interactionInterface: RatingIssueTopicsInteractionInterface) :
  RecyclerView.ViewHolder(itemRatingTopicBinding.root)
