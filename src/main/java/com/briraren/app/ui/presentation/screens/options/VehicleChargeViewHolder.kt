/*
 * Holds an ItemOptionChargeVehicleBinding and gives its root view to RecyclerView as the row.
 */
package com.briraren.app.ui.presentation.screens.options

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.ItemOptionChargeVehicleBinding

class VehicleChargeViewHolder(
    val viewBinding: ItemOptionChargeVehicleBinding,
) : RecyclerView.ViewHolder(viewBinding.root)
