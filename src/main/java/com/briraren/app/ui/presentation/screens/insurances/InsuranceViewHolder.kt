/*
 * Pairs one inflated insurance card binding with the callback that the adapter's click and switch
 * listeners call.
 */
package com.briraren.app.ui.presentation.screens.insurances

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemInsuranceBinding

class InsuranceViewHolder(
    val viewBinding: ItemInsuranceBinding,
    val interactionInterface: InsurancesInteraction
) : RecyclerView.ViewHolder(viewBinding.root)
