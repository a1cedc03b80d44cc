/*
 * Binds each block of the booking detail screen to its card view inside a RecyclerView. Each
 * nested holder casts the shared BookingDetailAdapterItem to its own subtype, copies values into
 * the views and sends clicks to a BookingDetailViewInteraction. That interaction also supplies the
 * booking status, date adjustment and the Picasso image loader, so what a card shows can depend on
 * state that is not in the item. Holders with inner lists create their adapter once, attach it in
 * init and only submit new lists on each bind. Three holders pick the payment icon with the same
 * four-way match on BookingMeanOfPayment.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail


import com.briraren.app.core.model.server.status

import kotlin.math.roundToInt
import android.view.View
import com.briraren.app.databinding.ItemBookingDetailsSollaLorBinding
import com.briraren.app.databinding.ItemBookingDetailsProtectionsBinding
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemBookingDetailsAdditionalDriversBinding
import com.briraren.app.databinding.ItemBookingDetailsAskTalviZaCenterBinding
import com.briraren.app.databinding.ItemBookingDetailsDepositBinding
import com.briraren.app.databinding.ItemBookingDetailsDocumentsBinding
import com.briraren.app.databinding.ItemBookingDetailsElectricCarBinding
import com.briraren.app.databinding.ItemBookingDetailsMyBookingBinding
import com.briraren.app.databinding.ItemBookingDetailsPaymentInfoBinding
import com.briraren.app.databinding.ItemBookingDetailsRefundBinding
import com.briraren.app.databinding.ItemBookingDetailsStatusBinding
import com.briraren.app.databinding.ItemBookingDetailsTitleSectionBinding
import com.briraren.app.databinding.ItemBookingDetailsUnpaidInvoiceBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.additionaldrivers.BookingDetailAdditionalDriversAdapter
import com.briraren.app.ui.presentation.screens.bookingdetail.stages.BookingDetailStagesAdapter
import com.briraren.app.ui.util.getEnergyLabel
import com.briraren.app.ui.util.VehicleUtil
import com.virtuo.customer.R
import org.joda.time.DateTime

/**
 * The type parameter only records which item subtype a holder expects. bindItem takes the base
 * type, so the adapter can bind any holder the same way. A holder given the wrong subtype fails
 * its cast with a ClassCastException.
 */
abstract class BookingDetailRevampViewHolder<T : BookingDetailAdapterItem>(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Called on every bind of a recycled view, so any view state not written here keeps its value
     * from the previous item shown in this holder.
     */
    abstract fun bindItem(item: BookingDetailAdapterItem)

    /** The protections card; changing the protection goes through the booking modification. */
    class ProtectionsViewHolder(
        private val binding: ItemBookingDetailsProtectionsBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.ProtectionsDetailBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.ProtectionsDetailBlockItem
            binding.root.protection = item.protection
            binding.root.tireProtection = item.tireProtection
            binding.root.canChangeProtection = item.canChangeProtection
            // A new listener is built on each bind. It calls modifyBooking without passing any
            // item data.
            binding.root.onProtectionChangeListener = View.OnClickListener { interaction.modifyBooking() }
        }
    }

    /** The carbon offset bought with the booking: project, offset emissions and cost. */
    class SollaLorViewHolder(
        private val binding: ItemBookingDetailsSollaLorBinding,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.SollaLorBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.SollaLorBlockItem
            val context = itemView.context
            binding.projectName.text = item.projectName
            // From 1000 g up the amount is shown in kilograms, as on the offset screens.
            binding.co2Amount.text = if (item.amountOfCO2eToOffset >= 1000) {
                // Amounts of 1000 or more are divided by 1000.0 and rounded with roundToInt, which
                // rounds halves up. For example, 1500 gives 2 and 2500 gives 3, while 999 stays in
                // grams as 999.
                context.getString(
                    R.string.carbon_offset_projects_emissions_in_kilograms,
                    (item.amountOfCO2eToOffset / 1000.0).roundToInt().toString()
                )
            } else {
                context.getString(R.string.carbon_offset_projects_emissions, item.amountOfCO2eToOffset.toString())
            }
            binding.cost.text = item.cost
        }
    }

    class DepositViewHolder(
        private val binding: ItemBookingDetailsDepositBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.DepositBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.DepositBlockItem
            // The deposit date is formatted with a bullet and then inserted into the subtitle
            // string. The title comes straight from the item's string resource.
            val formattedDate = DateUtil.formatDateTimeWithBullet(item.subtitleDate, itemView.context)
            binding.title.setText(item.titleRes)
            binding.subtitle.setText(itemView.context.getString(R.string.booking_detail_deposit_subtitle, formattedDate))

            // The match covers the four payment kinds and only sets the logo. A ThirdPartyAPM logo
            // is loaded from its URL through Picasso with ic_card passed as the placeholder, while
            // the other kinds use fixed drawables.
            when (val meanOfPayment = item.meanOfPayment) {
                is BookingMeanOfPayment.ThirdPartyAPM -> {
                    interaction.picassoLoader.loadWithOptionalPlaceholder(
                        binding.cardLogo,
                        meanOfPayment.logoUrl,
                        R.drawable.ic_card,
                    )
                }

                is BookingMeanOfPayment.Card -> {
                    binding.cardLogo.setImageResource(meanOfPayment.getIconResId())
                }

                is BookingMeanOfPayment.V4BPayment -> {
                    binding.cardLogo.setImageResource(R.drawable.ic_card_business)
                }

                is BookingMeanOfPayment.GooglePay -> {
                    binding.cardLogo.setImageResource(R.drawable.gpay)
                }
            }
            // The label is written for every payment kind, after the logo branch.
            binding.croppedCardNumber.text = item.meanOfPayment.getLabel(itemView.context)
        }
    }

    class BookingStatusViewHolder(
        private val binding: ItemBookingDetailsStatusBinding,
        interactionInterface: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.BookingStatusBlockItem>(binding) {

        /**
         * The view interaction is stored under its BookingDetailInteraction type, which is all
         * this holder calls.
         */
        val interaction: BookingDetailInteraction = interactionInterface
        /**
         * The stages adapter is created once per holder and attached in init. Later binds only
         * call submitList on it.
         */
        private val stagesAdapter = BookingDetailStagesAdapter(itemView.context, interactionInterface)

        init {
            binding.stagesRecyclerView.adapter = stagesAdapter
            // Registered once in init rather than on each bind, because the click does not depend
            // on the item.
            binding.statusHistoryCta.setOnClickListener { interaction.onStatusHistoryClick() }
        }

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.BookingStatusBlockItem

            stagesAdapter.submitList(item.stages)

            // Status comes from the interaction, not from the item. The history link shows only
            // for a mutable item whose booking is STARTED or ENDED. For example, an ENDED booking
            // with isImmutable false shows it, while a CONFIRMED one does not.
            binding.statusHistoryCta.isVisible =
                !item.isImmutable && (interaction.getStatus() == Booking.Status.STARTED || interaction.getStatus() == Booking.Status.ENDED)
        }
    }

    class ElectricCarViewHolder(
        private val binding: ItemBookingDetailsElectricCarBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.ElectricChargerBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.ElectricChargerBlockItem

            // Builds a pair of title resource id and description text. Despite its name, the
            // second element is already a resolved string, not a resource id. Each variant also
            // picks a Tesla-specific text when the item reports a Tesla model vehicle.
            val (titleRes, descriptionRes) = if (item is BookingDetailAdapterItem.FreeElectricChargerBlockItem) {
                val descriptionRes = if (item.isTeslaModelVehicle()) {
                    R.string.booking_detail_ev_free_charge_tesla_content
                } else {
                    R.string.booking_detail_ev_free_charge_content
                }
                R.string.booking_detail_ev_free_charge_title to itemView.context.getString(
                    descriptionRes,
                )
            } else if (item is BookingDetailAdapterItem.PaidElectricChargerBlockItem) {
                val descriptionRes = if (item.isTeslaModelVehicle()) {
                    R.string.booking_detail_ev_paid_charge_tesla_content
                } else {
                    R.string.booking_detail_ev_paid_charge_content
                }
                // The paid variant formats the charging fee and its details into the description
                // text.
                R.string.booking_detail_ev_paid_charge_title to itemView.context.getString(
                    descriptionRes,
                    item.chargingFee,
                    item.chargingFeeDetails,
                )
            } else {
                // Any ElectricChargerBlockItem that is neither the free nor the paid subtype ends
                // binding with this exception.
                throw NoWhenBranchMatchedException()
            }

            binding.title.setText(titleRes)
            binding.description.setText(descriptionRes)
            binding.callToAction.isVisible = item.showChargerAccessHowToCta()
            // The listener is set even when the call to action is hidden. A hidden view gets no
            // clicks, so nothing fires.
            binding.callToAction.setOnClickListener { interaction.onChargerAccessHowToClick() }
        }
    }

    class AdditionalDriversViewHolder(
        private val binding: ItemBookingDetailsAdditionalDriversBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.AdditionalDriversBlockItem>(binding) {

        /**
         * Built once per holder with the holder's context and interaction. Each bind replaces its
         * list through submitList.
         */
        private val adapter = BookingDetailAdditionalDriversAdapter(itemView.context, interaction)

        init {
            binding.additionalDriversRecyclerView.adapter = adapter
            binding.callToAction.setOnClickListener { interaction.onAddAdditionalDriverClick() }
        }

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.AdditionalDriversBlockItem

            binding.warning.isVisible = item.showWarning
            // The warning text is the same fixed string on every bind. Only its visibility depends
            // on the item.
            binding.warning.setText(itemView.context.getString(R.string.my_additional_driver_error_valid_account_only))

            adapter.submitList(item.additionalDriverItems)
        }
    }

    class PaymentInfoViewHolder(
        private val binding: ItemBookingDetailsPaymentInfoBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.PaymentInfoBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.PaymentInfoBlockItem

            // The payment method block shows only when all three conditions hold: the status is
            // CONFIRMED or WARRANTY_HELD, the payment is not a V4BPayment, and the card can be
            // updated. For example, a CONFIRMED Card item with canUpdateCard true shows it, and
            // the same item as a V4BPayment hides it.
            val showMeanOfPayment = (
                interaction.getStatus() == Booking.Status.CONFIRMED || interaction.getStatus() == Booking.Status.WARRANTY_HELD
                ) &&
                item.meanOfPayment !is BookingMeanOfPayment.V4BPayment &&
                item.canUpdateCard

            binding.totalPrice.text = item.formattedTotalPrice
            // The label is written even when the group holding it is hidden at the end of this
            // method.
            binding.croppedCardNumber.text = item.meanOfPayment.getLabel(itemView.context)

            // The logo is touched only when the group is shown. When the group is hidden, the logo
            // keeps whatever image an earlier bind set.
            if (showMeanOfPayment) {
                when (val meanOfPayment = item.meanOfPayment) {
                    is BookingMeanOfPayment.ThirdPartyAPM -> {
                        interaction.picassoLoader.loadWithOptionalPlaceholder(
                            binding.cardLogo,
                            meanOfPayment.logoUrl,
                            R.drawable.ic_card,
                        )
                    }

                    is BookingMeanOfPayment.Card -> {
                        binding.cardLogo.setImageResource(meanOfPayment.getIconResId())
                    }

                    is BookingMeanOfPayment.V4BPayment -> {
                        binding.cardLogo.setImageResource(R.drawable.ic_card_business)
                    }

                    is BookingMeanOfPayment.GooglePay -> {
                        binding.cardLogo.setImageResource(R.drawable.gpay)
                    }
                }
            }

            // Both badge texts are written when either condition holds, but each badge's
            // visibility is decided separately below. A V4BPayment without a voucher therefore
            // gets voucher text that stays hidden.
            if (item.meanOfPayment is BookingMeanOfPayment.V4BPayment || item.isVoucherPayment) {
                binding.voucherLabel.text =
                    itemView.context.getString(R.string.booking_detail_payment_badge_voucher, item.formattedVoucherValue)
                binding.companyLabel.text = itemView.context.getString(
                    R.string.booking_detail_payment_badge_paid_by_company,
                    item.meanOfPayment.getLabel(itemView.context),
                )
            }

            binding.changePaymentMethodCta.setOnClickListener { interaction.onChangePaymentMethodClick() }
            binding.seeReceiptCta.setOnClickListener { interaction.onSeeReceiptClick() }
            binding.voucherLabel.isVisible = item.isVoucherPayment
            binding.companyLabel.isVisible = item.meanOfPayment is BookingMeanOfPayment.V4BPayment
            binding.meanOfPaymentGroup.isVisible = showMeanOfPayment
            // The bottom spacer and the change call to action are complementary: exactly one of
            // the two is visible.
            binding.bottomSpace.isVisible = item.isChangeCtaDisplayed.not()
            binding.changePaymentMethodCta.isVisible = item.isChangeCtaDisplayed
        }
    }

    class AskTalviZaCenterViewHolder(
        binding: ItemBookingDetailsAskTalviZaCenterBinding,
        interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.AskTalviZaCenterItem>(binding) {

        /**
         * The binding is not kept as a property, because the only view work is the click listener
         * set in init.
         */
        val interaction: BookingDetailInteraction = interaction

        init {
            binding.askTalviZaCenter.setOnClickListener { this.interaction.onAskTalviZaCenterClick() }
        }

        override fun bindItem(item: BookingDetailAdapterItem) {
            // Binding writes nothing. The cast only makes a wrong item type fail here.
            item as BookingDetailAdapterItem.AskTalviZaCenterItem
        }
    }

    class DocumentsViewHolder(
        private val binding: ItemBookingDetailsDocumentsBinding,
        interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.DocumentsBlockItem>(binding) {

        val interaction: BookingDetailInteraction = interaction

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.DocumentsBlockItem

            // Each document row is visible only when its document is non-null. A contract click
            // calls onContractsClick without passing the document.
            binding.contracts.isVisible = item.contractDocument != null
            binding.contracts.setOnClickListener {
                interaction.onContractsClick()
            }

            binding.damageReports.isVisible = item.accidentReportDocument != null
            // Each row hides its top separator when the row above it is hidden. For example, with
            // no contract and a damage report present, the damage row has no separator. The
            // insurance row's separator is never set here.
            binding.damageReports.hideSeparator = binding.contracts.isVisible.not()
            binding.damageReports.setOnClickListener {
                // The document is read with !! when the click fires. The row receives clicks only
                // while visible, and it is visible only when this document exists.
                interaction.onOpenDocument(item.accidentReportDocument!!)
            }

            binding.rentalTerms.isVisible = item.rentalTermsDocument != null
            binding.rentalTerms.hideSeparator = binding.damageReports.isVisible.not()
            // The rental terms title falls back to an empty string when there is no document.
            binding.rentalTerms.setText(item.rentalTermsDocument?.title.orEmpty())
            binding.rentalTerms.setOnClickListener {
                interaction.onOpenDocument(item.rentalTermsDocument!!)
            }

            binding.insuranceTerms.isVisible = item.insuranceTermsDocument != null
            binding.insuranceTerms.setText(item.insuranceTermsDocument?.title.orEmpty())
            binding.insuranceTerms.setOnClickListener {
                interaction.onOpenDocument(item.insuranceTermsDocument!!)
            }
        }
    }

    class UnpaidInvoiceViewHolder(
        private val binding: ItemBookingDetailsUnpaidInvoiceBinding,
        interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.UnpaidInvoiceBlockItem>(binding) {

        val interaction: BookingDetailInteraction = interaction

        init {
            // Both listeners are set once in init. Their actions do not depend on the bound item.
            binding.payInvoice.setOnClickListener { this.interaction.onPayInvoiceClick() }
            binding.seeInvoices.setOnClickListener { this.interaction.onSeeInvoicesClick() }
        }

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.UnpaidInvoiceBlockItem

            // The plural form is chosen by invoiceCount. The count and the formatted price are the
            // format arguments.
            binding.title.setText(itemView.context.resources.getQuantityString(
                R.plurals.booking_detail_unpaid_invoices_title,
                item.invoiceCount,
                item.invoiceCount,
                item.formattedPrice,
            ))
            binding.payInvoice.text = itemView.context.resources.getQuantityString(
                R.plurals.booking_detail_unpaid_invoices_pay_cta,
                item.invoiceCount,
            )

            // Inside the inner lambda, the underscore is the clicked view and "it" is the
            // instalment claim. The listener is set only when a claim exists; otherwise an earlier
            // listener can remain, but the row is hidden below.
            item.instalmentClaim?.let { binding.payByInstalments.setOnClickListener { _ -> interaction.onPayByInstalmentsClick(it) } }
            // Once instalments have been requested, the button stays visible but is disabled.
            binding.payByInstalments.isEnabled = item.installmentsRequestedDate == null

            // When a request date exists, the subtitle reads "requested on <date>" and the icon is
            // the clock-progress drawable. Otherwise the subtitle is null and the icon is the
            // calendar-check drawable.
            val (subtitle, icon) = item.installmentsRequestedDate?.let {
                val date = DateUtil.formatDateTimeWithBullet(it, itemView.context)
                itemView.context.getString(R.string.booking_detail_unpaid_invoices_installments_requested_on, date) to
                    R.drawable.ic_phoenix_clock_progress
            } ?: (null to R.drawable.ic_phoenix_calendar_check)

            binding.payByInstalments.setCtaEndIcon(icon)
            binding.payByInstalments.setSubtitle(subtitle)
            binding.payByInstalments.isVisible = item.instalmentClaim != null

            binding.seeInvoices.text = itemView.context.resources.getQuantityString(
                R.plurals.booking_detail_unpaid_invoices_see_cta,
                item.invoiceCount,
            )
        }
    }

    class SectionTitleViewHolder(
        private val binding: ItemBookingDetailsTitleSectionBinding,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.SectionTitle>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.SectionTitle

            // The item resolves its own title text from the context.
            binding.root.setText(item.getTitle(itemView.context))
        }
    }

    class MyBookingViewHolder(
        private val binding: ItemBookingDetailsMyBookingBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.MyBookingBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.MyBookingBlockItem

            val rentalStartDate: DateTime
            val rentalEndDate: DateTime
            interaction.let {
                // Despite its name, startDate holds the end of the rental. For an ENDED booking it
                // is the financial end, falling back to the contractual end when that is null. For
                // any other status it is the contractual end.
                val startDate = if (Booking.Status.ENDED == interaction.getStatus()) {
                    item.rentalEndFinancial ?: item.rentalEndContractual
                } else {
                    item.rentalEndContractual
                }

                // Both dates pass through the interaction's adjustDate before they are formatted.
                rentalStartDate = it.adjustDate(item.rentalStart)
                rentalEndDate = it.adjustDate(startDate)
            }

            // The Joda pattern prints a two-digit day, a short month name and a four-digit year,
            // using the device's default locale.
            binding.startDate.text = rentalStartDate.toString("dd MMM yyyy")
            binding.endDate.text = rentalEndDate.toString("dd MMM yyyy")
            binding.startTime.text = DateUtil.formatTime(rentalStartDate, itemView.context)
            binding.endTime.text = DateUtil.formatTime(rentalEndDate, itemView.context)

            when (val location = item.departureLocation) {
                is BookingLocation.Station -> {
                    binding.originalLocation.run {
                        val status = interaction.getStatus()
                        // A parking without an airport counts as having a single terminal.
                        val hasMultipleTerminals = location.parking.airport?.hasMultipleTerminals() ?: false
                        val parkingAccess = BookingUtil.getParkingAccess(location, status)
                        val picassoLoader = interaction.picassoLoader
                        // A placeholder value of -1 is passed to the image loader for the station
                        // photo.
                        picassoLoader.loadWithOptionalPlaceholder(departureLocationImage, location.parking.imageUrl, -1)
                        departureLocationName.text = location.postalAddress
                        departureAddress.text = parkingAccess?.fullAddress
                        departureDeliveryMapImage.isVisible = false
                        departureLocationImage.isVisible = true

                        // The address is hidden only when the airport has several terminals and
                        // there is no parking access. With one terminal and no parking access, the
                        // address stays visible with null text. In that case the click still
                        // passes a null parkingAccess to onStationClick.
                        departureAddress.isVisible = !(hasMultipleTerminals && parkingAccess == null)
                        // For airports with several terminals, the row is disabled and its click
                        // listener is removed.
                        root.isEnabled = !hasMultipleTerminals
                        if (hasMultipleTerminals) {
                            root.setOnClickListener(null)
                        } else {
                            root.setOnClickListener { interaction.onStationClick(parkingAccess, location) }
                        }
                    }
                }

                is BookingLocation.Delivery -> {
                    binding.originalLocation.run {
                        val deliveryLocation = location.deliveryAddress
                        // The listener captures the delivery address before it is dereferenced on
                        // the next lines.
                        root.setOnClickListener { interaction.onDeliveryLocationClick(deliveryLocation) }
                        departureLocationName.text = deliveryLocation!!.streetAddress
                        departureAddress.text = deliveryLocation!!.cityLine
                        // Delivery shows the map image in place of the station photo. The station
                        // branch does the reverse.
                        departureDeliveryMapImage.isVisible = true
                        departureLocationImage.isVisible = false
                    }
                }

                is BookingLocation.Unknown -> {
                    // An unknown location writes only the click listener and the address text. The
                    // name, images and visibility keep whatever an earlier bind set.
                    binding.originalLocation.root.setOnClickListener(null)
                    binding.originalLocation.departureAddress.text = location.postalAddress
                }
            }

            binding.vehicle.let {
                val picassoLoader = interaction.picassoLoader
                val vehicle = item.vehicle
                // A null vehicle gives a null image URL, which is passed on to the loader.
                val imageUrl = vehicle?.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Frontview)
                picassoLoader.loadWithOptionalPlaceholder(it.vehicleImage, imageUrl, -1)

                // Joins brand and model with a space and drops the null ones. With both null, the
                // name is an empty string.
                val vehicleName = listOfNotNull(
                    vehicle?.brand,
                    vehicle?.model,
                ).joinToString(separator = " ")
                it.vehicleName.text = vehicleName
                it.vehicleDetails.isVisible = !item.hideVehicleDetails

                if (!item.hideVehicleDetails) {
                    // Decided from the rental start date, not from the plate number itself
                    val isPlateNumberFound = item.rentalStart.minusHours(1).isBeforeNow()
                    val hasTimeIcon = isPlateNumberFound.not()
                    val vehicleDetailsText = if (isPlateNumberFound) {
                        val prefix = item.plateNumber
                        // The energy label is built from the item's energy and station flag, with
                        // false passed as the last argument. It is joined to the plate with a
                        // bullet character.
                        val suffix = VehicleUtil.getEnergyLabel(itemView.resources, item.energy, item.isFrStation, false)
                        "$prefix \u2022 $suffix"
                    } else {
                        itemView.context.getString(R.string.booking_detail_vehicle_plate_pending)
                    }

                    if (hasTimeIcon) {
                        it.vehicleDetails.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phoenix_clock_small, 0, 0, 0)
                    } else {
                        // Removes any clock icon left from an earlier bind of this recycled view.
                        it.vehicleDetails.setCompoundDrawables(null, null, null, null)
                    }
                    it.vehicleDetails.text = vehicleDetailsText
                }
            }

            // Each action's listener is set on every bind, and each action's visibility comes from
            // its own item flag.
            binding.modifyBooking.setOnClickListener { interaction.onModifyBookingClick() }
            binding.modifyBooking.isVisible = item.canModifyBooking
            binding.howToStartMyRental.setOnClickListener { interaction.onRentalStartInstructionsClick() }
            binding.howToStartMyRental.isVisible = item.canSeenRentalStartingInstructions
            binding.priveVo.setOnClickListener { interaction.onRentalReturningInstructionsClick() }
            binding.priveVo.isVisible = item.canSeeReturningInstructions
            binding.cancelBooking.setOnClickListener { interaction.onCancelBookingClick() }
            binding.cancelBooking.isVisible = item.canCancelRental
        }
    }

    class RefundViewHolder(
        private val binding: ItemBookingDetailsRefundBinding,
        val interaction: BookingDetailViewInteraction,
    ) : BookingDetailRevampViewHolder<BookingDetailAdapterItem.RefundBlockItem>(binding) {

        override fun bindItem(item: BookingDetailAdapterItem) {
            item as BookingDetailAdapterItem.RefundBlockItem

            val formattedDate = DateUtil.formatDateTimeWithBullet(item.refundDate, itemView.context)

            binding.title.text =
                itemView.context.getString(R.string.booking_detail_refund_title, item.formattedTotalPrice)
            binding.subtitle.text =
                itemView.context.getString(R.string.booking_detail_refund_subtitle, formattedDate)

            binding.cancelationReason.run {
                setText(item.cancelationReason.orEmpty())
                // A null or empty cancellation reason hides the row and leaves its text empty.
                isVisible = item.cancelationReason.isNullOrEmpty().not()
            }

            val isV4BusinessPayment = item.meanOfPayment is BookingMeanOfPayment.V4BPayment

            // For a V4BPayment the logo group is hidden and the logo is not loaded. In its place
            // the company badge below shows the payment label.
            binding.meanOfPaymentGroup.isVisible = isV4BusinessPayment.not()

            if (!isV4BusinessPayment) {
                when (val meanOfPayment = item.meanOfPayment) {
                    is BookingMeanOfPayment.ThirdPartyAPM -> {
                        interaction.picassoLoader.loadWithOptionalPlaceholder(
                            binding.cardLogo,
                            meanOfPayment.logoUrl,
                            R.drawable.ic_card,
                        )
                    }

                    is BookingMeanOfPayment.Card -> {
                        binding.cardLogo.setImageResource(meanOfPayment.getIconResId())
                    }

                    is BookingMeanOfPayment.V4BPayment -> {
                        binding.cardLogo.setImageResource(R.drawable.ic_card_business)
                    }

                    is BookingMeanOfPayment.GooglePay -> {
                        binding.cardLogo.setImageResource(R.drawable.gpay)
                    }
                }
            }

            // The label is written for every payment kind, even while its group is hidden.
            binding.croppedCardNumber.text = item.meanOfPayment.getLabel(itemView.context)
            binding.companyLabel.isVisible = isV4BusinessPayment
            if (isV4BusinessPayment) {
                binding.companyLabel.text = itemView.context.getString(
                    R.string.booking_detail_payment_badge_paid_by_company,
                    item.meanOfPayment.getLabel(itemView.context),
                )
            }
        }
    }
}
