/*
 * Base view holder for card rows; it reads the card corner radius in pixels from resources once
 * per holder, for subclasses to use.
 */
package com.briraren.app.ui.presentation.screens.help

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.virtuo.customer.R

abstract class RoundedCardViewHolder(rootView: MaterialCardView) : RecyclerView.ViewHolder(rootView) {
    val cornerRadius = rootView.resources.getDimension(R.dimen.phoenixCardRadius)
}
