package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.core.model.server.title

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationAdapterItem
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.R
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.util.AirportInfoUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemBookingDetailsTitleSectionBinding
import com.briraren.app.databinding.ItemBookingModificationAirportInfoBinding
import com.briraren.app.databinding.ItemBookingModificationCarModelBinding
import com.briraren.app.databinding.ItemBookingModificationDatesBinding
import com.briraren.app.databinding.ItemBookingModificationDeliveryAddressBinding
import com.briraren.app.databinding.ItemBookingModificationMileageBinding
import com.briraren.app.databinding.ItemBookingModificationOptionsBinding
import com.briraren.app.databinding.ItemBookingModificationProtectionsBinding
import com.briraren.app.databinding.ItemBookingModificationStationBinding
import com.briraren.app.databinding.ViewBookingDetailsLocationBinding
import com.briraren.app.databinding.ViewBookingModificationOptionBinding
import com.briraren.app.databinding.ViewBookingModificationVehicleBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.ViewBindingPool
import com.briraren.app.ui.view.setOutdatedStyle

/**
 * bind takes the base item type and each subclass casts it to its own block, so handing a holder
 * another item type throws ClassCastException.
 */
abstract class BookingModificationViewHolder<T : BookingModificationAdapterItem>(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    abstract fun bind(item: BookingModificationAdapterItem)

    class DatesViewHolder(
        val datesBinding: ItemBookingModificationDatesBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.DatesBlock>(datesBinding) {
        // The assignment compiles only because BookingModificationViewInteraction is a subtype of
        // BookingModificationInteraction.
        val interaction: BookingModificationInteraction = interaction

        override fun bind(
            item: BookingModificationAdapterItem,
        ) = with(item as BookingModificationAdapterItem.DatesBlock) {
            // All four dates go through adjustDate, so the new and previous values are shown in
            // the same adjusted form.
            val newStartDate = interaction.adjustDate(newStart)
            val newEndDate = interaction.adjustDate(newEnd)
            val previousStartDate = interaction.adjustDate(previousStart)
            val previousEndDate = interaction.adjustDate(previousEnd)

            // The previous values stay hidden unless that side changed, but their text is still
            // set on every bind.
            datesBinding.previousStart.isVisible = startChanged
            datesBinding.previousEnd.isVisible = endChanged
            datesBinding.previousStart.setOutdatedStyle(startChanged)
            datesBinding.previousEnd.setOutdatedStyle(endChanged)
            datesBinding.previousStart.text =
                DateUtil.formatDateAndTime(previousStartDate, itemView.context)
            datesBinding.previousEnd.text =
                DateUtil.formatDateAndTime(previousEndDate, itemView.context)

            // The main labels show the new start when it changed, and the previous start
            // otherwise.
            if (startChanged) {
                datesBinding.startDate.text =
                    newStartDate.toString(
                    "dd MMM yyyy"
                )
                datesBinding.startTime.text =
                    DateUtil.formatTime(newStartDate, itemView.context)
            } else {
                datesBinding.startDate.text =
                    previousStartDate.toString(
                    "dd MMM yyyy"
                )
                datesBinding.startTime.text =
                    DateUtil.formatTime(previousStartDate, itemView.context)
            }

            if (endChanged) {
                datesBinding.endDate.text =
                    newEndDate.toString("dd MMM yyyy")
                datesBinding.endTime.text =
                    DateUtil.formatTime(newEndDate, itemView.context)
            } else {
                datesBinding.endDate.text =
                    previousEndDate.toString(
                    "dd MMM yyyy"
                )
                datesBinding.endTime.text =
                    DateUtil.formatTime(previousEndDate, itemView.context)
            }

            val canChange = isFullyLocked || isStartLocked
            // A blocking issue takes precedence over the plain dates message. When neither applies
            // the text is empty.
            val info = when {
                hasBlockingIssue -> itemView.context.getString(R.string.booking_modification_dates_changed_blocking_infobox_message)
                !canChange -> itemView.context.getString(R.string.booking_modification_dates_changed_infobox_message)
                else -> ""
            }

            datesBinding.informativeMessage.isVisible =
                hasBlockingIssue || !canChange || info.isNotEmpty()
            datesBinding.informativeMessage.text = info
            datesBinding.changeDates.setOnClickListener {
                // The label makes this resolve to the holder's property rather than to any
                // same-named member of the item, which is the receiver inside with.
                this@DatesViewHolder.interaction.onDateClick()
            }
            // A blocking issue hides the button even when canChange is true.
            datesBinding.changeDates.isVisible = canChange && !hasBlockingIssue
            // The end-only label is used only when the start is locked and the booking is not
            // fully locked.
            datesBinding.changeDates.text = if (isStartLocked && !isFullyLocked) {
                itemView.context.getString(R.string.booking_modification_dates_change_dates_button_end_text)
            } else {
                itemView.context.getString(R.string.booking_modification_dates_change_dates_button_text)
            }
        }
    }

    class MileageViewHolder(
        val binding: ItemBookingModificationMileageBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.MileageBlock>(binding) {
        /**
         * Set once because the listener does not depend on the bound item.
         */
        init {
            binding.addMileage.setOnClickListener { interaction.onAddMileageClick() }
        }

        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.MileageBlock) {
                // With a package name the text is formatted and emphasized. Without one only the
                // mileage is shown.
                binding.mileagePackage.text =
                    if (mileagePackageName != null) {
                        val descriptor = VirtuoEmphasizeText.from(itemView.context)
                        descriptor.formatText(
                            R.string.chosen_mileage_package_text,
                            mileage,
                            mileagePackageName,
                        )
                        descriptor.emphasize = true
                        descriptor.build()
                    } else {
                        itemView.context.getString(R.string.no_chosen_mileage_package_text, mileage)
                    }
                binding.warningMessage.isVisible = isInfoCardVisible
                // The add button never shows while the info card is visible.
                binding.addMileage.isVisible = canAddMileage && !isInfoCardVisible
            }
    }

    class FlightInfoViewHolder(
        val binding: ItemBookingModificationAirportInfoBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.AirportInfoBlock>(binding) {
        val interaction: BookingModificationInteraction = interaction

        init {
            binding.changeAirportInfo.setOnClickListener { this@FlightInfoViewHolder.interaction.onAirportInfoClick() }
        }

        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.AirportInfoBlock) {
                val context = itemView.context
                binding.originalAirportInfo.text =
                    AirportInfoUtil.describeFlightInformations(originalFlight, context)
                binding.originalAirportInfo.setOutdatedStyle(isModified)
                // The original flight line is hidden when there is no original flight.
                binding.originalAirportInfo.isVisible = originalFlight != null
                binding.modifiedAirportInfo.isVisible = isModified
                binding.modifiedAirportInfo.text =
                    AirportInfoUtil.describeFlightInformations(modifiedFlight, itemView.context)
                binding.changeAirportInfo.isVisible = canChange
                binding.informativeMessage.isVisible = !canChange
            }
    }

    class DeliveryAddressViewHolder(
        val binding: ItemBookingModificationDeliveryAddressBinding,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.DeliveryAddressBlock>(binding) {
        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.DeliveryAddressBlock) {
                // Reuses the departure location view: the map image is shown and the location
                // photo is hidden for a delivery address.
                binding.deliveryAddress.departureDeliveryMapImage.isVisible = true
                binding.deliveryAddress.departureLocationImage.isVisible = false
                binding.deliveryAddress.departureLocationName.text = locationName
                binding.deliveryAddress.departureAddress.text = address
            }
    }

    class ProtectionsViewHolder(
        val binding: ItemBookingModificationProtectionsBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.ProtectionBlock>(binding) {

        init {
            binding.changeProtection.setOnClickListener { interaction.onProtectionsClick() }
        }

        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.ProtectionBlock) {
                binding.originalProtectionName.text =
                    itemView.context.getString(R.string.common_protection, originalProtection)
                binding.originalProtectionName.setOutdatedStyle(originalChanged)
                binding.modifiedProtectionName.isVisible = originalChanged
                binding.modifiedProtectionName.text =
                    itemView.context.getString(R.string.common_protection, modifiedProtection)
                // Null or blank tyre protection hides the line entirely.
                binding.tyreProtection.isVisible =
                    !tyreProtection.isNullOrBlank()
                binding.tyreProtection.setOutdatedStyle(tyreChanged)
                binding.tyreProtection.text = tyreProtection
                binding.informativeMessage.isVisible = !canChange
                binding.changeProtection.isVisible = canChange
            }
    }

    class CarModelViewHolder(
        val binding: ItemBookingModificationCarModelBinding,
        val interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.CarModelBlock>(binding) {

        override fun bind(item: BookingModificationAdapterItem) {
            item as BookingModificationAdapterItem.CarModelBlock

            bindVehicle(
                binding = binding.originalVehicleContent,
                model = item.originalCar,
                isOutdated = item.originalOutdated,
            )

            bindVehicle(
                binding = binding.modifiedVehicleContent,
                model = item.modifiedCar,
                isOutdated = false,
            )

            // The modified card is always bound but is shown only when the original is outdated.
            binding.modifiedVehicleContent.root.isVisible = item.originalOutdated

            // Checked in order: no car first, then a chosen car gives no message, then changeable
            // versus fixed.
            val info = when {
                !item.hasCar -> itemView.context.getString(R.string.booking_modification_car_model_no_car_infobox_message)
                item.carChosen -> ""
                item.isChangeable -> itemView.context.getString(R.string.booking_modification_car_model_car_changeable_infobox_message)
                else -> itemView.context.getString(R.string.booking_modification_car_model_car_fixed_infobox_message)
            }
            // The message and the change button are mutually exclusive: the button shows only when
            // a car exists and is chosen.
            binding.informativeMessage.isVisible = !item.hasCar || !item.carChosen
            binding.informativeMessage.text = info
            binding.changeMyCar.isVisible = item.hasCar && item.carChosen
            // Reassigned on every bind, which replaces the previous listener.
            binding.changeMyCar.setOnClickListener { interaction.onCarModelClick() }
        }

        fun bindVehicle(
            binding: ViewBookingModificationVehicleBinding,
            model: CarModel?,
            isOutdated: Boolean,
        ) {
            // A null model leaves brand and model empty and passes a null url to the loader.
            binding.vehicleBrand.text = model?.brand
            binding.vehicleModel.text = model?.model
            binding.outdatedBackground.isVisible = isOutdated
            binding.vehicleModel.setOutdatedStyle(isOutdated)
            binding.vehicleBrand.setOutdatedStyle(isOutdated)
            interaction.picassoLoader.load(
                resId = -1,
                img = binding.vehicleImage,
                url = model?.getImageUrl(CarModel.VehicleImages.VehicleImageType.Frontview),
            )
        }
    }

    class OptionsViewHolder(
        val binding: ItemBookingModificationOptionsBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.OptionsBlock>(binding) {

        /**
         * Built once per holder from the item view's context.
         */
        val layoutInflater = LayoutInflater.from(itemView.context)
        /**
         * Lives as long as the holder, so option bindings survive across binds of different items.
         */
        val optionPool = ViewBindingPool(ViewBookingModificationOptionBinding::class.java)

        init {
            binding.changeOptions.setOnClickListener { interaction.onOptionsClick() }
        }

        override fun bind(item: BookingModificationAdapterItem) {
            item as BookingModificationAdapterItem.OptionsBlock
            // Give every created binding back to the pool before rebuilding the list
            optionPool.availableBindings.clear()
            // After this, every binding created so far can be handed out again, so rows are reused
            // rather than inflated anew on each bind.
            optionPool.availableBindings.addAll(optionPool.allBindings)
            // Pooled roots may still be attached from the last bind, and addView on a view that
            // already has a parent throws IllegalStateException, so the container is emptied
            // before any row is added.
            binding.optionsContainer.removeAllViews()
            item.options.forEach { option ->
                val view =
                    optionPool.obtain(layoutInflater, binding.optionsContainer, false)
                view.optionTitle.text = option.title
                // Highlighted options take the outdated style.
                view.optionTitle.setOutdatedStyle(option.highlighted)
                view.optionSubtitle.text = option.subtitle
                view.optionSubtitle.isVisible = !option.subtitle.isNullOrBlank()
                binding.optionsContainer.addView(view.root)
            }

            // The singular label needs exactly one option that is also selected. Zero options, or
            // one unselected option, use the plural label.
            val isTextForOneOption = item.options.size == 1 && item.options.any { option ->
                option.selected
            }

            binding.changeOptions.text = if (isTextForOneOption) {
                itemView.context.getString(R.string.booking_modification_options_single_change_text)
            } else {
                itemView.context.getString(R.string.booking_modification_options_multiple_change_text)
            }

            // The "Change options" button is only shown when the options are editable and changeable
            binding.changeOptions.isVisible = item.isEditable && item.canChangeOptions
            // Otherwise the warning message is shown instead (both are mutually exclusive)
            binding.warningMessage.isVisible = !(item.isEditable && item.canChangeOptions)
            // When editable but not changeable the non-changeable text is used. When not editable
            // the non-editable text is used. The text is set even while hidden.
            binding.warningMessage.text = itemView.context.getString(
                if (item.isEditable) {
                    R.string.booking_modification_options_non_changeable_infobox
                } else {
                    R.string.booking_modification_options_non_editable_infobox
                },
            )
        }
    }

    class StationViewHolder(
        val binding: ItemBookingModificationStationBinding,
        val interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.StationBlock>(binding) {

        /**
         * Station cards never show the map image, so it is hidden once here rather than on every
         * bind.
         */
        init {
            binding.modifiedStation.departureDeliveryMapImage.isVisible = false
            binding.originalStation.departureDeliveryMapImage.isVisible = false
            binding.changeStation.setOnClickListener { interaction.onStationClick() }
        }

        override fun bind(item: BookingModificationAdapterItem) {
            item as BookingModificationAdapterItem.StationBlock
            bindLocation(
                binding = binding.originalStation,
                station = item.originalStation,
                isOutdated = item.originalOutdated,
            )
            bindLocation(
                binding = binding.modifiedStation,
                station = item.modifiedStation,
                isOutdated = false,
            )
            // The modified station is bound every time but shown only when the original is
            // outdated.
            binding.modifiedStation.root.isVisible = item.originalOutdated
            binding.changeStation.isVisible = item.canChange
            binding.informativeMessage.isVisible = !item.canChange
        }

        fun bindLocation(
            binding: ViewBookingDetailsLocationBinding,
            station: BookingLocation.Station?,
            isOutdated: Boolean,
        ) {
            binding.departureLocationName.text = station?.name
            // The address is null when the station or its parking is missing.
            binding.departureAddress.text = station?.parking?.address
            interaction.picassoLoader.load(
                resId = -1,
                img = binding.departureLocationImage,
                url = station?.parking?.imageUrl,
            )
            binding.departureLocationName.setOutdatedStyle(isOutdated)
            binding.departureAddress.setOutdatedStyle(isOutdated)
            binding.outdatedBackground.isVisible = isOutdated
        }
    }

    class SectionTitleViewHolder(
        val binding: ItemBookingDetailsTitleSectionBinding,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.SectionTitle>(binding) {
        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.SectionTitle) {
                // titleRes must be a valid string resource, or getString throws
                // Resources.NotFoundException.
                binding.root.text = itemView.context.getString(titleRes)
            }
    }
}
