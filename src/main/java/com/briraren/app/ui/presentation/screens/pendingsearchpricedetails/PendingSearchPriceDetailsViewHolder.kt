/*
 * Provides the three RecyclerView holders for the price-details list, one per item kind, under a
 * shared abstract base that accepts any ViewBinding. bind takes the base item type, and each
 * holder casts it to its own kind. The adapter must therefore pair each holder with the matching
 * item, or the cast throws a ClassCastException.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.databinding.ItemPendingSearchDetailsElementBinding
import com.briraren.app.databinding.ItemPendingSearchDetailsTitleSectionBinding
import com.briraren.app.databinding.ItemPendingSearchDetailsVehicleBinding
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem.DetailElement
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem.SectionTitle
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsAdapterItem.VehicleBlock
import com.briraren.app.ui.view.setStartDrawable
import com.virtuo.customer.R

abstract class PendingSearchPriceDetailsViewHolder<T : PendingSearchPriceDetailsAdapterItem> internal constructor(binding: ViewBinding) :
  RecyclerView.ViewHolder(binding.root) {
  internal abstract fun bind(item: PendingSearchPriceDetailsAdapterItem)

  internal class DetailElementViewHolder(internal val binding: ItemPendingSearchDetailsElementBinding) :
    PendingSearchPriceDetailsViewHolder<DetailElement>(binding) {
    override fun bind(item: PendingSearchPriceDetailsAdapterItem) {
      val presItem = item as DetailElement

      binding.name.text = presItem.name
      binding.totalPrice.text = presItem.totalPrice

      binding.subtitle.text = presItem.subtitle
      // The subtitle view is hidden whenever the item carries no subtitle, so rows for mandatory,
      // gift or service options show only name and price.
      binding.subtitle.isVisible = presItem.subtitle != null
    }
  }

  internal class SectionTitleViewHolder(internal val binding: ItemPendingSearchDetailsTitleSectionBinding) :
    PendingSearchPriceDetailsViewHolder<SectionTitle>(binding) {
    override fun bind(item: PendingSearchPriceDetailsAdapterItem) {
      val presItem = item as SectionTitle
      // The title text and the start icon both come from resource ids held by the section item.
      binding.sectionTitle.text = itemView.context.getString(presItem.titleResId)
      binding.sectionTitle.setStartDrawable(presItem.iconResId)

      // The not-yet-selected label is shown only when the section's hasNoInsurance flag is set.
      binding.notYetSelected.isVisible = presItem.hasNoInsurance
    }
  }

  /**
   * interaction must be the view proxy itself, because bind casts it to reach picassoLoader.
   * Reading .value creates the loader on the first vehicle bind.
   */
  internal class VehicleViewHolder(internal val binding: ItemPendingSearchDetailsVehicleBinding, private val interaction: PendingSearchPriceDetailsViewInteraction) :
    PendingSearchPriceDetailsViewHolder<VehicleBlock>(binding) {
    override fun bind(item: PendingSearchPriceDetailsAdapterItem) {
      val presItem = item as VehicleBlock

      (interaction as PendingSearchPriceDetailsViewProxy).picassoLoader.value.loadWithOptionalPlaceholder(binding.vehicleImage, presItem.carPictureUrl, -1)
      binding.seatNumber.text = presItem.seatCapacity
      binding.luggageNumber.text = presItem.luggageCapacity

      binding.vehicleName.text = presItem.vehicleName
      // The per-day price is joined with the per-day label through the concat string resource.
      binding.pricePerDay.text = itemView.context.getString(R.string.concat, presItem.pricePerDay, itemView.context.getString(R.string.price_per_day))
      binding.vehiclePrice.text = presItem.vehiclePrice
    }
  }
}
