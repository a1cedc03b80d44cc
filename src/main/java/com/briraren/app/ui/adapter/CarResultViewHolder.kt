/*
 * Fills one search-result row from a SearchResult.Result. The vehicle comes from
 * presenter.getVehicle; the prices, electric range and new-car flag come from the other presenter
 * calls; and the side-view photo is loaded through PicassoLoader. A disabled result dims the
 * photo, shows the restriction and hides the gearbox, prices and electric range. bind sets most
 * views' visibility explicitly on every call, because a recycled holder is bound again with a
 * different result.
 */
package com.briraren.app.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.databinding.ItemSearchResultBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R

/**
 * The binding, presenter and loader are fixed for the holder's lifetime, and each call to bind
 * reads all three.
 */
class CarResultViewHolder(private val binding: ItemSearchResultBinding, private val presenter: CarResultInfoPresenter, private val picassoLoader: PicassoLoader) : RecyclerView.ViewHolder(binding.root) {

    /**
     * showVehicleBought affects only the separator; every other view depends on result and the
     * presenter.
     */
    fun bind(result: SearchResult.Result, showVehicleBought: Boolean) {
        val vehicle = presenter.getVehicle(result.vehicleId)
        val disabled = result.isDisabled
        binding.carImage.alpha = if (disabled) 0.5f else 1f

        // Car info
        val carNameText = VirtuoEmphasizeText.from(binding.carName.context)
        // The brand is wrapped in asterisks inside the appended text. The emphasis style is set
        // afterwards, and applyTo then writes the result to carName.
        carNameText.append("*${vehicle.brand}* ${vehicle.model}")
        carNameText.emphasisAppearance = R.style.TextAppearance_Catalina_Booking_ChooseCar_Brand
        carNameText.applyTo(binding.carName)
        binding.carGearbox.setText(if (vehicle.isAutomatic) R.string.automatic_gear else R.string.manual_gear)
        // Restriction if not available
        binding.carRestriction.visibility = if (disabled) View.VISIBLE else View.GONE
        // Hide those information if the car is not available
        binding.carGearbox.visibility = if (!disabled) View.VISIBLE else View.GONE
        // Both price texts below are still computed and set when the row is disabled; they are
        // only hidden.
        binding.totalPrice.visibility = if (!disabled) View.VISIBLE else View.GONE
        binding.pricePerDay.visibility = if (!disabled) View.VISIBLE else View.GONE
        // Total price
        binding.totalPrice.text = binding.root.context.getString(R.string.search_total_price, presenter.getTotalPrice(result))
        // Price per day
        binding.pricePerDay.text = "${presenter.getPricePerDay(result)} ${binding.root.context.getString(R.string.price_per_day)}"
        // Electric info
        binding.electricCarInformation.visibility = if (vehicle.isElectric && !disabled) View.VISIBLE else View.GONE
        // The range is requested for every vehicle, including non-electric ones whose range view
        // is hidden.
        binding.electricCarInformation.text = binding.root.context.getString(R.string.electric_car_range, presenter.getElectricRange(result.vehicleId))
        // Unlike the range line above, this badge stays visible for an electric vehicle even when
        // the result is disabled.
        binding.electricType.visibility = if (vehicle.isElectric) View.VISIBLE else View.GONE
        // The badge text is drawn with a gradient running from top-left to bottom-right between
        // the two electric colours.
        VirtuoEmphasizeText.setGradientText(binding.electricType,
            binding.root.context.getString(R.string.electric_type),
            GradientDrawable.Orientation.TL_BR, intArrayOf(
            ContextCompat.getColor(binding.root.context, R.color.catalinaElectricGradientStart),
            ContextCompat.getColor(binding.root.context, R.color.catalinaElectricGradientEnd),
        ))
        // Show the new car chip only if the car is new in the fleet
        binding.newCarChip.visibility = if (presenter.isNewCar(vehicle.id)) View.VISIBLE else View.GONE

        // Pict of the car
        picassoLoader.load(
            binding.carImage,
            vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview),
            R.drawable.car_placeholder_right
        )

        // Hide the separator but keep its space
        if (showVehicleBought)
            binding.separator.visibility = View.INVISIBLE
    }
}
