/*
 * Holds one row's binding and the interaction interface that the row's click listener casts to
 * reach the presenter.
 */
package com.briraren.app.ui.presentation.screens.rentalterms

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemTermAndConditionBinding

internal  class TermAndConditionViewHolder(val binding: ItemTermAndConditionBinding, val interactionInterface: CountryRentalTermsInteractionInterface) : RecyclerView.ViewHolder(binding.root)
