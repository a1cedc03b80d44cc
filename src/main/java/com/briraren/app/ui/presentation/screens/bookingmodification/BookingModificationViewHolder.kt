/*
 * Binds each block of the booking modification list to its row views, with one nested holder per
 * adapter item type. The adapter calls bind with the base item type and each holder casts it to
 * its own block, so a holder must only receive its matching block. Most blocks show an original
 * value and, when the block's modification flag is set, a modified value beside it, passing that
 * flag to setOutdatedStyle on the original. Click handlers that don't depend on the item are
 * attached once in init, while the dates, car and options holders set theirs during bind. In every
 * block except mileage, the action button and the informative or warning message are shown as
 * opposites.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.core.model.server.title

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationAdapterItem
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationInteraction
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationViewInteraction
import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationViewProxy
import app.click.bookingmodification.BookingModificationClickListener
import app.click.bookingmodification.DatesClickListener
import app.picture.tasks.ViewClickListener
import com.briraren.app.core.model.server.Vehicle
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
 * Base for every row holder. T names the block a subclass expects, but bind takes the base item
 * type, so a subclass's cast throws ClassCastException if the adapter hands it a different block.
 */
abstract class BookingModificationViewHolder<T : BookingModificationAdapterItem>(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each implementation sets the text and visibility of its views on every call, so a recycled
     * holder takes on the new item's state.
     */
    abstract fun bind(item: BookingModificationAdapterItem)

    class DatesViewHolder(
        val datesBinding: ItemBookingModificationDatesBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.DatesBlock>(datesBinding) {
        // Kept with the BookingModificationInteraction type so that bind can call adjustDate on
        // it.
        val interaction: BookingModificationInteraction = interaction

        override fun bind(
            item: BookingModificationAdapterItem,
        ) = with(item as BookingModificationAdapterItem.DatesBlock) {
            // All four dates pass through adjustDate before formatting. The previous dates are
            // always formatted, and the new ones are used only on the side that changed.
            val newStartDate = interaction.adjustDate(modifiedStartDate)
            val newEndDate = interaction.adjustDate(modifiedReturnDate)
            val previousStartDate = interaction.adjustDate(startDate)
            val previousEndDate = interaction.adjustDate(endDate)
            val startChanged = hasModificationInDepartureDate
            val endChanged = hasModificationInReturnDate

            // When a side changed, the previous value stays visible next to the new one and gets
            // the outdated style. Otherwise it is hidden, but its text is still set below.
            datesBinding.previousStart.isVisible = startChanged
            datesBinding.previousEnd.isVisible = endChanged
            datesBinding.previousStart.setOutdatedStyle(startChanged)
            datesBinding.previousEnd.setOutdatedStyle(endChanged)
            datesBinding.previousStart.text =
                DateUtil.formatDateTimeWithBullet(previousStartDate, itemView.context)
            datesBinding.previousEnd.text =
                DateUtil.formatDateTimeWithBullet(previousEndDate, itemView.context)

            // Example: a moved departure with an unchanged return puts the new start in the start
            // fields and the previous end in the end fields, and only previousStart is visible.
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

            // Being on hold blocks changes even when a date can be modified, and the blocking text
            // takes priority over the fixed-dates text. Example: canModifyDepartureDate false,
            // canModifyReturnDate true and not on hold gives an empty info, a hidden message, a
            // visible button and the end-only label.
            val canChange = canModifyDepartureDate || canModifyReturnDate
            val hasBlockingIssue = isUserOnHold
            val info = when {
                hasBlockingIssue -> itemView.context.getString(R.string.booking_modification_dates_changed_blocking_infobox_message)
                !canChange -> itemView.context.getString(R.string.booking_modification_dates_changed_infobox_message)
                else -> ""
            }

            // info is non-empty exactly when the user is on hold or no date can be modified, so
            // the message shows in the same cases where the button below is hidden.
            datesBinding.informativeMessage.isVisible =
                hasBlockingIssue || !canChange || info.isNotEmpty()
            datesBinding.informativeMessage.setText(info)
            // The listener is replaced on every bind and receives this holder rather than the
            // interaction.
            datesBinding.changeDates.setOnClickListener(DatesClickListener(this@DatesViewHolder, 0))
            datesBinding.changeDates.isVisible = canChange && !hasBlockingIssue
            // The end-only label is used only when the return date alone can still change.
            datesBinding.changeDates.text = if (!canModifyDepartureDate && canModifyReturnDate) {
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
        init {
            // Attached once here because it depends only on the interaction, not on the bound
            // item.
            binding.addMileage.setOnClickListener(BookingModificationClickListener(interaction, 2))
        }

        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.MileageBlock) {
                // The newly chosen package is shown when there is one, else the current package.
                binding.mileagePackage.text =
                    itemView.context.getString(R.string.no_chosen_mileage_package_text, newPackageDistance ?: currentPackageDistance)
                // The warning and the add button are not opposites: with canAddMileage false and
                // not at the maximum, both stay hidden.
                binding.warningMessage.isVisible = isAlreadyAtMaximum
                // The add button never shows once the maximum is reached.
                binding.addMileage.isVisible = canAddMileage && !isAlreadyAtMaximum
            }
    }

    class FlightInfoViewHolder(
        val binding: ItemBookingModificationAirportInfoBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.AirportInfoBlock>(binding) {
        val interaction: BookingModificationInteraction = interaction

        init {
            binding.changeAirportInfo.setOnClickListener { this@FlightInfoViewHolder.interaction.onInsuranceSelected() }
        }

        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.AirportInfoBlock) {
                val context = itemView.context
                binding.originalAirportInfo.text =
                    AirportInfoUtil.describeFlightInformations(originalFlightInformation, context)
                binding.originalAirportInfo.setOutdatedStyle(hasModificationInAirportInformation)
                // The original description is hidden when there is no original flight information,
                // although describeFlightInformations is still called with it just above.
                binding.originalAirportInfo.isVisible = originalFlightInformation != null
                // The modified description appears only when the flag is set, which is also when
                // the original gets the outdated style.
                binding.modifiedAirportInfo.isVisible = hasModificationInAirportInformation
                binding.modifiedAirportInfo.text =
                    AirportInfoUtil.describeFlightInformations(modifiedFlightInformation, itemView.context)
                binding.changeAirportInfo.isVisible = canModifyFlightInfos
                binding.informativeMessage.isVisible = !canModifyFlightInfos
            }
    }

    class DeliveryAddressViewHolder(
        val binding: ItemBookingModificationDeliveryAddressBinding,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.DeliveryAddressBlock>(binding) {
        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.DeliveryAddressBlock) {
                // Every bind shows the map image and hides the location image in the shared
                // location layout, so delivery rows never show the picture slot.
                binding.deliveryAddress.departureDeliveryMapImage.isVisible = true
                binding.deliveryAddress.departureLocationImage.isVisible = false
                binding.deliveryAddress.departureLocationName.text = addressLine1
                binding.deliveryAddress.departureAddress.text = addressLine2
            }
    }

    class ProtectionsViewHolder(
        val binding: ItemBookingModificationProtectionsBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.ProtectionBlock>(binding) {

        init {
            // interaction must be a BookingModificationViewProxy whose presenter is a
            // BookingModificationPresenter. Both casts run on each click and throw
            // ClassCastException otherwise.
            binding.changeProtection.setOnClickListener {
                ((interaction as BookingModificationViewProxy).presenter as BookingModificationPresenter).onProtectionSelected()
            }
        }

        override fun bind(item: BookingModificationAdapterItem) =
            with(item as BookingModificationAdapterItem.ProtectionBlock) {
                binding.originalProtectionName.text =
                    itemView.context.getString(R.string.common_protection, originalProtectionName)
                binding.originalProtectionName.setOutdatedStyle(hasModificationsForInsurancePackage)
                binding.modifiedProtectionName.isVisible = hasModificationsForInsurancePackage
                binding.modifiedProtectionName.text =
                    itemView.context.getString(R.string.common_protection, modifiedProtectionName)
                // Tyre protection shows only when its name is non-blank. When it was deleted, it
                // stays listed with the outdated style.
                binding.tyreProtection.isVisible =
                    !tyreProtectionName.isNullOrBlank()
                binding.tyreProtection.setOutdatedStyle(hasDeletedTyreProtection)
                binding.tyreProtection.text = tyreProtectionName
                binding.informativeMessage.isVisible = !canModifyProtection
                binding.changeProtection.isVisible = canModifyProtection
            }
    }

    class CarModelViewHolder(
        val binding: ItemBookingModificationCarModelBinding,
        val interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.CarModelBlock>(binding) {

        override fun bind(item: BookingModificationAdapterItem) {
            // The bare cast smart-casts item for the rest of the method.
            item as BookingModificationAdapterItem.CarModelBlock

            // The original vehicle gets the outdated style only when a modified vehicle exists.
            // The modified one is never styled as outdated and is hidden when there is no
            // modification.
            bindVehicle(
                binding = binding.originalVehicleContent,
                model = item.originalVehicle,
                isOutdated = item.hasModificationInVehicle,
            )

            bindVehicle(
                binding = binding.modifiedVehicleContent,
                model = item.modifiedVehicle,
                isOutdated = false,
            )

            binding.modifiedVehicleContent.root.isVisible = item.hasModificationInVehicle

            // Checked in order: no car available first, then a car that can change gives no
            // message, then an already changed car versus a fixed one.
            val info = when {
                // Example: an available vehicle with canModifyVehicle false and
                // hasModificationInVehicle true gives the changeable text. The same vehicle
                // without a modification gives the fixed text.
                !item.isVehicleAvailable -> itemView.context.getString(R.string.booking_modification_car_model_no_car_infobox_message)
                item.canModifyVehicle -> ""
                item.hasModificationInVehicle -> itemView.context.getString(R.string.booking_modification_car_model_car_changeable_infobox_message)
                else -> itemView.context.getString(R.string.booking_modification_car_model_car_fixed_infobox_message)
            }
            // The message and the change button are mutually exclusive.
            val canChange = item.isVehicleAvailable && item.canModifyVehicle
            // When the vehicle is unavailable but canModifyVehicle is true, the message shows the
            // no-car text and the button stays hidden.
            binding.informativeMessage.isVisible = !canChange
            binding.informativeMessage.text = info
            binding.changeMyCar.isVisible = canChange
            binding.changeMyCar.setOnClickListener(ViewClickListener(this, 19))
        }

        /**
         * A null model clears the brand and model texts and passes a null front-view URL to the
         * image loader. interaction must be a BookingModificationViewProxy to reach picassoLoader,
         * or the cast throws.
         */
        fun bindVehicle(
            binding: ViewBookingModificationVehicleBinding,
            model: Vehicle?,
            isOutdated: Boolean,
        ) {
            binding.vehicleBrand.text = model?.brand
            binding.vehicleModel.text = model?.model
            binding.outdatedBackground.isVisible = isOutdated
            binding.vehicleModel.setOutdatedStyle(isOutdated)
            binding.vehicleBrand.setOutdatedStyle(isOutdated)
            (interaction as BookingModificationViewProxy).picassoLoader.loadWithOptionalPlaceholder(
                binding.vehicleImage,
                model?.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Frontview),
                -1,
            )
        }
    }

    class OptionsViewHolder(
        val binding: ItemBookingModificationOptionsBinding,
        interaction: BookingModificationViewInteraction,
    ) : BookingModificationViewHolder<BookingModificationAdapterItem.OptionsBlock>(binding) {

        /**
         * Created once per holder from the item view's context and reused by every bind.
         */
        val layoutInflater = LayoutInflater.from(itemView.context)
        /**
         * activeBindings holds every option binding this holder has inflated, and pool holds those
         * still free during the current bind.
         */
        val optionPool = ViewBindingPool<ViewBookingModificationOptionBinding>()

        init {
            binding.changeOptions.setOnClickListener { interaction.onCtaClick() }
        }

        override fun bind(item: BookingModificationAdapterItem) {
            item as BookingModificationAdapterItem.OptionsBlock
            // Give every created binding back to the pool before rebuilding the list
            optionPool.pool.clear()
            optionPool.pool.addAll(optionPool.activeBindings)
            // Detaching every child first lets pooled bindings be added again without their views
            // still having a parent, which addView would reject.
            binding.optionsContainer.removeAllViews()
            // Example: a first bind with three options inflates three bindings. A later bind with
            // two options reuses two and leaves the third pooled, and a bind with four reuses all
            // three and inflates one more.
            item.displayableOptionElement.forEach { option ->
                val view = optionPool.pool.pollFirst()
                    ?: ViewBookingModificationOptionBinding.inflate(layoutInflater, binding.optionsContainer, false)
                        .also { optionPool.activeBindings.add(it) }
                view.optionTitle.text = option.title
                view.optionTitle.setOutdatedStyle(option.shouldStrikeThrough)
                view.optionSubtitle.text = option.subtitle
                view.optionSubtitle.isVisible = !option.subtitle.isNullOrBlank()
                binding.optionsContainer.addView(view.root)
            }

            // The singular label needs exactly one option that is not the empty placeholder.
            val isTextForOneOption = item.displayableOptionElement.size == 1 && item.displayableOptionElement.any { option ->
                !option.isEmptyPlaceholder
            }

            // Example: a single empty placeholder gives the multiple-change text, and so do two
            // real options.
            binding.changeOptions.text = if (isTextForOneOption) {
                itemView.context.getString(R.string.booking_modification_options_single_change_text)
            } else {
                itemView.context.getString(R.string.booking_modification_options_multiple_change_text)
            }

            // The "Change options" button is only shown when the options are editable and changeable
            binding.changeOptions.isVisible = item.hasAvailablePhysicalOptions && item.canChangeOptions
            // Otherwise the warning message is shown instead (both are mutually exclusive)
            binding.warningMessage.isVisible = !(item.hasAvailablePhysicalOptions && item.canChangeOptions)
            // With options available but not changeable the non-changeable text is used. Without
            // options the non-editable text is used. The text is set even while hidden.
            binding.warningMessage.text = itemView.context.getString(
                if (item.hasAvailablePhysicalOptions) {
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
         * The map images are hidden once here because bind never touches them. The click listener
         * also depends only on this holder.
         */
        init {
            binding.modifiedStation.departureDeliveryMapImage.isVisible = false
            binding.originalStation.departureDeliveryMapImage.isVisible = false
            binding.changeStation.setOnClickListener(ViewClickListener(this, 21))
        }

        override fun bind(item: BookingModificationAdapterItem) {
            item as BookingModificationAdapterItem.StationBlock
            bindLocation(
                binding = binding.originalStation,
                station = item.originalBookingLocation,
                isOutdated = item.hasModificationInStation,
            )
            bindLocation(
                binding = binding.modifiedStation,
                station = item.modifiedBookingLocation,
                isOutdated = false,
            )
            // The modified station shows only when hasModificationInStation is set, which matches
            // when the original gets the outdated style.
            binding.modifiedStation.root.isVisible = item.hasModificationInStation
            binding.changeStation.isVisible = item.canModifyStation
            binding.informativeMessage.isVisible = !item.canModifyStation
        }

        /**
         * A null station or parking leaves the name and the image URL null as well. interaction
         * must be a BookingModificationViewProxy for the image loader cast.
         */
        fun bindLocation(
            binding: ViewBookingDetailsLocationBinding,
            station: BookingLocation.Station?,
            isOutdated: Boolean,
        ) {
            binding.departureLocationName.text = station?.parking?.name
            // The address is null when the station is missing.
            binding.departureAddress.text = station?.parking?.address
            (interaction as BookingModificationViewProxy).picassoLoader.loadWithOptionalPlaceholder(
                binding.departureLocationImage,
                station?.parking?.imageUrl,
                -1,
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
                // headerStringRes is a string resource id, resolved against the item view's
                // context on each bind.
                binding.root.text = itemView.context.getString(headerStringRes)
            }
    }
}
