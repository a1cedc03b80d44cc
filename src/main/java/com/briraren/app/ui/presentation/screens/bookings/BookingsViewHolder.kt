/*
 * Turns each BookingsAdapterItem of the bookings list into row views, with one ViewHolder subclass
 * per item kind. Each subclass casts the generic item in bind to its own subtype, so the adapter
 * must pair holders and items correctly or the cast throws. Rows send user actions back through
 * the interaction object. The filter chips call onFilterSelected, rental rows attach click
 * listeners that carry the holder, the item and an integer code per tapped view, and binding a
 * load-more row itself calls onFilterSelected. Rental rows also cast the interaction to
 * BookingsViewProxy to reach its image loader and presenter data, and pending and past rows share
 * bindLocation for the common location block.
 */
package com.briraren.app.ui.presentation.screens.bookings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Airport
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.ItemBookingsCurrentFutureRentalBinding
import com.briraren.app.databinding.ItemBookingsEmptyContentBinding
import com.briraren.app.databinding.ItemBookingsFiltersBinding
import com.briraren.app.databinding.ItemBookingsHeaderTitleBinding
import com.briraren.app.databinding.ItemBookingsLoadMoreBinding
import com.briraren.app.databinding.ItemBookingsNoRentalYetBinding
import com.briraren.app.databinding.ItemBookingsPastCanceledRentalBinding
import com.briraren.app.databinding.ItemBookingsPendingRentalBinding
import com.briraren.app.databinding.ItemBookingsSectionTitleBinding
import com.briraren.app.databinding.ViewBookingsLocationBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.VirtuoBadgeHelper
import com.virtuo.customer.R
import org.joda.time.DateTime
import r5.MultiActionClickListener
import v5.NoRentalClickListener
import v5.PastRentalClickListener
import v5.RentalClickListener

/**
 * Type parameter T names the item kind a holder is meant for, but bind takes the base item type,
 * so each subclass casts and a mismatched item fails with ClassCastException.
 */
abstract class BookingsViewHolder<T : BookingsAdapterItem>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
	abstract fun bind(item: BookingsAdapterItem)

	class HeaderTitleViewHolder(binding: ItemBookingsHeaderTitleBinding) : BookingsViewHolder<BookingsAdapterItem.Header>(binding) {
		override fun bind(item: BookingsAdapterItem) {
			// The cast is the whole bind: the header has nothing to fill, so binding only checks
			// the item kind.
			item as BookingsAdapterItem.Header
		}
	}

	class FiltersViewHolder(
		val binding: ItemBookingsFiltersBinding,
		interaction: BookingsViewInteraction
	) : BookingsViewHolder<BookingsAdapterItem.Filter>(binding) {
		/**
		 * Stored as BookingsInteraction; the assignment compiles only because
		 * BookingsViewInteraction is a subtype of it.
		 */
		val interaction: BookingsInteraction = interaction

		/**
		 * Offsets of 4 and 2 dp are converted to pixels and truncated by toInt, once per holder.
		 */
		private val badgeHelper = VirtuoBadgeHelper().apply {
			horizontalOffset = AndroidUtil.dpToPx(4).toInt()
			verticalOffset = AndroidUtil.dpToPx(2).toInt()
		}

		/**
		 * Registered once in init rather than in bind, so rebinding the holder doesn't replace the
		 * listener.
		 */
		init {
			// Only the first checked id counts; no selection, or an id that isn't one of the three
			// chips, returns without notifying the interaction.
			binding.choiceGroup.setOnCheckedStateChangeListener { _, checkedIds ->
				val filterType = when (checkedIds.firstOrNull()) {
					binding.currentChoice.id -> BookingsAdapterItem.FilterType.CURRENT
					binding.pastChoice.id -> BookingsAdapterItem.FilterType.PAST
					binding.canceledChoice.id -> BookingsAdapterItem.FilterType.CANCELED
					else -> return@setOnCheckedStateChangeListener
				}
				this.interaction.onFilterSelected(filterType)
			}
		}

		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.Filter
			// The when covers all three filter types with no else, so adding a filter type means
			// extending this mapping.
			binding.choiceGroup.check(when (item.filterType) {
				BookingsAdapterItem.FilterType.CURRENT -> binding.currentChoice.id
				BookingsAdapterItem.FilterType.PAST -> binding.pastChoice.id
				BookingsAdapterItem.FilterType.CANCELED -> binding.canceledChoice.id
			})

			// Only the current and past chips get a red dot; the canceled chip never gets one
			// here.
			badgeHelper.updateBadge(binding.currentChoice, item.hasRedDotOnCurrentBooking)
			badgeHelper.updateBadge(binding.pastChoice, item.hasRedDotOnPastBooking)
		}
	}

	class CurrentAndFutureRentalViewHolder(
		private val binding: ItemBookingsCurrentFutureRentalBinding,
		val interaction: BookingsViewInteraction
	) : BookingsViewHolder<BookingsAdapterItem.CurrentAndFutureRental>(binding) {

		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.CurrentAndFutureRental
			// A null booking leaves both dates null, so the date views are set to null instead of
			// keeping text from an earlier bind.
			val booking: Booking? = item.booking
			val formattedStartDate: DateTime? = booking?.let {
				DateUtil.toAgglomerationTime(it.startDate, agglomerationOf(it))
			}
			val formattedEndDate: DateTime? = booking?.let {
				DateUtil.toAgglomerationTime(it.endDate, agglomerationOf(it))
			}

			// Dates show a two-digit day, a short month name and a four-digit year, in the
			// agglomeration's time.
			binding.startDate.text = formattedStartDate?.toString("dd MMM yyyy")
			binding.endDate.text = formattedEndDate?.toString("dd MMM yyyy")
			binding.startTime.text = DateUtil.formatTime(formattedStartDate, itemView.context)
			binding.endTime.text = DateUtil.formatTime(formattedEndDate, itemView.context)

			// Takes the first space-separated word of user_name, so a two-word name shows only its
			// first word.
			val mainDriversName = booking?.user_name?.let { it.split(" ").getOrNull(0) ?: "" }
			binding.mainDriversName.text =
				itemView.context.getString(R.string.current_booking_additional_driver, mainDriversName)
			// Anything other than true hides the line, though its text is set on every bind.
			binding.mainDriversName.visibility = when (item.isAdditionalDriver) {
				true -> View.VISIBLE
				else -> View.GONE
			}

			// fill location info
			when (val location = item.location) {
				is BookingLocation.Station -> {
					val airport: Airport? = location.station.airport
					// A station without an airport counts as having no terminals. For example, an
					// airport with several terminals and no parking access hides the address, but
					// a plain station keeps it visible even when the address text is null.
					val hasTerminal: Boolean = airport?.hasMultipleTerminals() ?: false
					binding.location.departureLocationName.text = location.addressSummary
					// Address text comes from the parking access type and is null when there is
					// none.
					binding.location.departureAddress.text = item.parkingAccessType?.address

					// hidden for airports without a parking access
					binding.location.departureAddress.visibility = when (hasTerminal && item.parkingAccessType == null) {
						true -> View.GONE
						else -> View.VISIBLE
					}
					// Both image visibilities are set in every branch because a recycled holder
					// may still show the other branch's image.
					binding.location.departureLocationImage.visibility = View.VISIBLE
					binding.location.departureDeliveryMapImage.visibility = View.GONE

					(interaction as BookingsViewProxy).picassoLoader.loadWithOptionalPlaceholder(
						binding.location.departureLocationImage,
						location.station.imageUrl,
						-1
					)
				}
				is BookingLocation.Delivery -> {
					// deliveryAddress is forced non-null, so a Delivery location without one
					// throws NullPointerException.
					binding.location.departureLocationName.text = location.deliveryAddress!!.label
					binding.location.departureAddress.text = location.deliveryAddress!!.fullAddress

					binding.location.departureDeliveryMapImage.visibility = View.VISIBLE
					binding.location.departureLocationImage.visibility = View.GONE
				}
				// Unknown clears the location views.
				BookingLocation.Unknown -> {
					binding.location.departureLocationName.text = ""
					binding.location.departureAddress.text = ""
					binding.location.departureLocationImage.visibility = View.GONE
					binding.location.departureDeliveryMapImage.visibility = View.GONE
				}
			}

			// fill vehicle info
			(interaction as BookingsViewProxy).picassoLoader.loadWithOptionalPlaceholder(
				binding.vehicle.vehicleImage,
				item.vehicle.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Frontview),
				-1
			)
			// A null brand or model is dropped, so one present part shows alone and two missing
			// parts give an empty name.
			binding.vehicle.vehicleName.text = listOfNotNull(item.vehicle.brand, item.vehicle.model).joinToString(" ")
			binding.vehicle.vehicleDetails.visibility = View.GONE

			// deal with validation step
			val validationStep = item.criticalStageType
			// Any non-null stage shows the critical CTA; null hides it.
			binding.criticalCta.visibility =
				validationStep?.let { View.VISIBLE } ?: View.GONE
			if (validationStep != null) {
				// Each RentalClickListener gets this holder, the item and a code that tells the
				// targets apart: 0 for the row, 1 for the critical CTA and 2 for see details.
				binding.seeDetailsCta.setOnClickListener(RentalClickListener(this, item, 2))
				binding.criticalCta.setOnClickListener(RentalClickListener(this, item, 1))
				// The when has no else, so every CriticalStageType must map to a CTA label.
				binding.criticalCta.setText(
					when (validationStep) {
						BookingsAdapterItem.CriticalStageType.COMPLETE_PROFILE -> {
							itemView.context.getString(R.string.current_booking_complete_profile_cta)
						}
						BookingsAdapterItem.CriticalStageType.ADDITIONAL_DOCUMENTS -> {
							itemView.context.getString(R.string.current_booking_additional_document_cta)
						}
						BookingsAdapterItem.CriticalStageType.RETRY_DEPOSIT -> {
							itemView.context.getString(R.string.current_booking_retry_deposit_cta)
						}
						BookingsAdapterItem.CriticalStageType.DVLA_MISSING -> {
							itemView.context.getString(R.string.current_booking_add_dvla_cta)
						}
						BookingsAdapterItem.CriticalStageType.FISCAL_CODE_MISSING -> {
							itemView.context.getString(R.string.current_booking_add_fiscal_code_cta)
						}
						BookingsAdapterItem.CriticalStageType.ADDRESS_MISSING -> {
							itemView.context.getString(R.string.current_booking_add_address_cta)
						}
					}
				)
			}

			// While a critical stage is pending the row is disabled, so taps reach only the CTAs
			// even though the row listener is still set.
			binding.root.isEnabled = validationStep == null
			binding.root.setOnClickListener(RentalClickListener(this, item, 0))
			binding.location.root.isEnabled = false  // we don't allow to click on location info
			binding.seeDetailsCta.setOnClickListener(RentalClickListener(this, item, 2))
		}

		// Looks up the booking's agglomeration through the presenter's data provider
		private fun agglomerationOf(booking: Booking) = run {
			// The chain of casts assumes the interaction is a BookingsViewProxy whose presenter is
			// a BookingsPresenter with a BookingsDataProvider; any other type throws
			// ClassCastException.
			val presenter = (interaction as BookingsViewProxy).presenter as BookingsPresenter
			val locations = (presenter.dataProvider as BookingsDataProvider).locationsManager
			val agglomerationCode = booking.deliveryZoneId?.let { locations.findDeliveryZone(it)?.agglomerationId }
			// The delivery zone's agglomeration wins; the station's agglomeration is only the fallback.
			if (agglomerationCode != null) {
				locations.agglomerations.firstOrNull { it.id == agglomerationCode }
			} else {
				// The fallback picks the first agglomeration that lists the booking's parkingId
				// among its locations, or gives null when none does.
				locations.agglomerations.firstOrNull { a -> a.locations.any { it.id == booking.parkingId } }
			}
		}
	}

	class PendingRentalViewHolder(
		private val binding: ItemBookingsPendingRentalBinding,
		val interaction: BookingsViewInteraction
	) : BookingsViewHolder<BookingsAdapterItem.PendingRental>(binding) {

		override fun bind(item: BookingsAdapterItem) {
			with(binding) {
				item as BookingsAdapterItem.PendingRental
				// Fills the shared location block through the base class bindLocation.
				bindLocation(locationInfo, item.booking, item.location, interaction)

				// Codes 0, 1 and 2 tell the row, confirm and delete taps apart. The this@ label is
				// needed because with(binding) rebinds this.
				root.setOnClickListener(PendingRentalClickListener(this@PendingRentalViewHolder, item, 0))
				confirmCta.setOnClickListener(PendingRentalClickListener(this@PendingRentalViewHolder, item, 1))
				deleteCta.setOnClickListener(PendingRentalClickListener(this@PendingRentalViewHolder, item, 2))
			}
		}
	}

	class PastAndCanceledRentalViewHolder(
		private val binding: ItemBookingsPastCanceledRentalBinding,
		val interaction: BookingsViewInteraction
	) : BookingsViewHolder<BookingsAdapterItem.PastAndCanceledRental>(binding) {

		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.PastAndCanceledRental
			with(binding) {
				bindLocation(locationInfo, item.booking, item.location, interaction)

				payInvoice.visibility = if (item.booking.hasUnpaidInvoice) View.VISIBLE else View.GONE
				// Code 2 marks the pay-invoice tap; the row uses 0 and the main call to action
				// uses 1.
				payInvoice.setOnClickListener(PastRentalClickListener(this@PastAndCanceledRentalViewHolder, item, 2))

				// Without a claim no listener is set here, but the button is hidden further down,
				// so a listener left from an earlier bind can't be tapped.
				item.instalmentClaim?.let { claim ->
					payByInstalments.setOnClickListener(MultiActionClickListener(this@PastAndCanceledRentalViewHolder, claim, item, 1))
				}
				// Once instalments have been requested, the button is disabled and shows the clock
				// icon with the request date; otherwise it shows the calendar icon and no
				// subtitle.
				payByInstalments.isEnabled = item.instalmentRequestedOn == null
				val startIcon: Int
				val subtitle: String?
				if (item.instalmentRequestedOn != null) {
					startIcon = R.drawable.ic_phoenix_clock_progress
					subtitle = itemView.context.getString(R.string.booking_detail_unpaid_invoices_installments_requested_on,
						DateUtil.formatDateTimeWithBullet(
							item.instalmentRequestedOn, itemView.context
						)
					)
				}  else {
					startIcon = R.drawable.ic_phoenix_calendar_check
					subtitle = null
				}
				payByInstalments.setCtaEndIcon(startIcon)
				payByInstalments.setSubtitle(subtitle)
				payByInstalments.visibility = item.instalmentClaim?.let { View.VISIBLE } ?: View.GONE

				// An unpaid invoice disables the row, so taps reach only its buttons, including
				// the pay-invoice one shown above.
				root.isEnabled = item.booking.hasUnpaidInvoice == false
				root.setOnClickListener(PastRentalClickListener(this@PastAndCanceledRentalViewHolder, item, 0))

				callToAction.setOnClickListener(PastRentalClickListener(this@PastAndCanceledRentalViewHolder, item, 1))
			}
		}
	}

	class NoRentalYetViewHolder(
		private val binding: ItemBookingsNoRentalYetBinding,
		val interaction: BookingsViewInteraction
	) : BookingsViewHolder<BookingsAdapterItem.NoRentalYet>(binding) {

		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.NoRentalYet
			// Code 0 is the row tap and 1 the book-now button.
			binding.root.setOnClickListener(NoRentalClickListener(this, 0))
			binding.bookNowCta.setOnClickListener(NoRentalClickListener(this, 1))
		}
	}

	class LoadMoreViewHolder(
		binding: ItemBookingsLoadMoreBinding,
		interaction: BookingsViewInteraction
	) : BookingsViewHolder<BookingsAdapterItem.LoadMore>(binding) {
		val interaction: BookingsInteraction = interaction

		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.LoadMore
			// Binding reports the item's filter type to the interaction every time the row is
			// bound, and touches no view.
			interaction.onFilterSelected(item.filterType)
		}
	}

	class SectionTitleViewHolder(private val binding: ItemBookingsSectionTitleBinding) : BookingsViewHolder<BookingsAdapterItem.Section>(binding) {
		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.Section
			// The section's string resource is formatted with totalBookings as its argument.
			binding.root.text = itemView.context.getString(item.headerStringRes, item.totalBookings)
		}
	}

	class EmptyContentViewHolder(private val binding: ItemBookingsEmptyContentBinding) : BookingsViewHolder<BookingsAdapterItem.EmptyContentText>(binding) {
		override fun bind(item: BookingsAdapterItem) {
			item as BookingsAdapterItem.EmptyContentText
			binding.root.setText(item.stringRes)
		}
	}

	/**
	 * Defined on the base class so it can use itemView for the context. Pending and past rows both
	 * call it with their own location view binding.
	 */
	fun bindLocation(
		binding: ViewBookingsLocationBinding,
		booking: Booking,
		bookingLocation: BookingLocation,
		interaction: BookingsViewInteraction
	) {
		binding.locationName.visibility = View.VISIBLE
		// Only Station loads an image. Delivery forces deliveryAddress non-null, and any other
		// location gives empty text, hiding the name only for Unknown.
		val locationText: String = when (bookingLocation) {
			is BookingLocation.Station -> {
				(interaction as BookingsViewProxy).picassoLoader.loadWithOptionalPlaceholder(
					binding.locationImage, bookingLocation.station.imageUrl, -1
				)
				bookingLocation.addressSummary
			}
			is BookingLocation.Delivery -> {
				bookingLocation.deliveryAddress!!.label
			}
			else -> {
				if (bookingLocation == BookingLocation.Unknown) {
					binding.locationName.visibility = View.GONE
				}
				""
			}
		}

		val context = itemView.context
		VirtuoEmphasizeText.create(context).apply {
			// Electric bookings get an IMAGE_PLACEHOLDER token after the text, paired with the
			// leaf drawable and a colour resource.
			if (booking.isElectric()) {
				setSentence("$locationText IMAGE_PLACEHOLDER")
				setImageResource(
					R.drawable.ic_phoenix_leaf,
					R.color.phoenix_content_icon
				)
			} else {
				setSentence(locationText)
			}
		}.applyTo(binding.locationName)

		// Each visibility is set on every call so recycled rows don't keep the previous location's
		// images.
		binding.deliveryMapImage.visibility = when (bookingLocation) {
			is BookingLocation.Delivery -> {
				View.VISIBLE
			}
			else -> {
				View.GONE
			}
		}

		binding.locationImage.visibility = when (bookingLocation) {
			is BookingLocation.Station -> {
				View.VISIBLE
			}
			else -> {
				View.GONE
			}
		}

		// An Unknown location hides the dates; every other location shows them.
		binding.rentalDates.visibility = when (bookingLocation) {
			is BookingLocation.Unknown -> {
				View.GONE
			}
			else -> {
				View.VISIBLE
			}
		}
		// Null formatted dates are dropped before joining, so one missing date shows the other
		// alone without a bullet.
		binding.rentalDates.text = listOfNotNull(
			DateUtil.formatShortDate(booking.startDate),
			DateUtil.formatShortDate(booking.endDate)
		).joinToString(" • ")
	}
}

// Shows or hides the red dot of a filter chip once the chip is laid out.
private fun VirtuoBadgeHelper.updateBadge(chip: com.google.android.material.chip.Chip, show: Boolean) =
	chip.viewTreeObserver.addOnGlobalLayoutListener(com.briraren.app.ui.view.BadgeGlobalLayoutListener(this, chip, show))
