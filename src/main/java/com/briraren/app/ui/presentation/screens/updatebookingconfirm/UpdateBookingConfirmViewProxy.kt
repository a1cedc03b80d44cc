/*
 * Builds the confirmation screen for changing a booking. It wires the toolbar's close item and the
 * confirm and promo buttons, and renderSummary fills in the confirm label and a list of change
 * rows. renderSummary compares the presenter's current booking with the pending change in a fixed
 * order: discount, dates, station, car, insurance, flight, then options and mileage. Each row goes
 * through addRow, and a shared isFirst flag hides the divider only on the first row added. In
 * extension mode, only the price, dates and mileage are compared, because the other sections read
 * only a BookingModification.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.FragmentUpdateBookingConfirmBinding
import com.briraren.app.databinding.ItemUpdateBookingConfirmationBinding
import com.briraren.app.ui.presentation.screens.bookingmodification.legacy.UpdateBookingPresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class UpdateBookingConfirmViewProxy constructor(
  viewBinding: FragmentUpdateBookingConfirmBinding,
) : BaseViewProxy<UpdateBookingConfirmPresenter>(viewBinding),
  UpdateBookingConfirmDef.IView {

  /**
   * Holds the same binding as the constructor argument so that renderSummary and addRow can reach
   * the views.
   */
  val binding = viewBinding
  /**
   * Reused for every row that addRow inflates.
   */
  private val inflater = LayoutInflater.from(context)

  init {
    // The toolbar's close item leaves the screen; confirm and promo go through the shared click
    // listener (0 confirms, any other index opens the promo code dialog).
    viewBinding.matToolbar.setOnMenuItemClickListener {
      // Returning true consumes the close tap; returning false leaves any other menu item
      // unhandled here.
      if (it.itemId == R.id.action_close) {
        presenter.activity.onBackPressed()
        true
      } else {
        false
      }
    }
    viewBinding.confirmButton.setOnClickListener(UpdateBookingConfirmClickListener(this, 0))
    viewBinding.promoButton.setOnClickListener(UpdateBookingConfirmClickListener(this, 1))
  }

  /**
   * Inflates the row with attachToParent set to true, so rows appear in the order they are added.
   * When gone is true the row's divider is hidden; renderSummary passes true only for the first
   * row it adds.
   */
  private fun addRow(text: String, @StringRes textTitle: Int, @DrawableRes iconRes: Int, gone: Boolean) {
    ItemUpdateBookingConfirmationBinding.inflate(
      inflater,
      binding.modificationsLayout,
      true
    ).run {
      title.setText(textTitle)
      title.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
      content.text = text
      if (gone) {
        divider.visibility = View.GONE
      }
    }
  }

  /**
   * For an extension, the quotation total is already the amount to pay. For a modification, the
   * difference is the new total minus the current total; for example, 120 minus 100 shows 20 on
   * the confirm button.
   */
  override fun renderSummary() {
    val text = VirtuoEmphasizeText.create(binding.confirmButton.context)
    val totalDiff = when (val u = presenter.updateBookingMode) {
      is UpdateBookingMode.BookingExtension -> u.quotation.total
      is UpdateBookingMode.BookingModification -> u.bookingModification.totalPrice - presenter.booking.totalPrice
    }
    text.setFormattedResource(
      R.string.update_booking_confirm_cta,
      PriceUtil.formatCurrency(totalDiff, presenter.booking.currency)
    )
    text.applyToButton(binding.confirmButton)

    // Clears rows from any earlier render so that calling this again does not duplicate them.
    binding.modificationsLayout.removeAllViews()
    var isFirst = true

    // Discount code
    (presenter.updateBookingMode as? UpdateBookingMode.BookingModification)?.bookingModification?.run {
      // A booking without a discount charge counts as 0. For example, 0 now and -10 in the change
      // gives a row.
      val discount = presenter.booking.charges?.firstOrNull { it.isDiscount }?.amount ?: 0
      val newDiscount = this.charges?.firstOrNull { it.isDiscount }?.amount ?: 0
      if (discount != newDiscount) {
        // The label and amount come from the modification's discount charge, not from the
        // current booking's.
        this.charges?.firstOrNull { it.isDiscount }?.let { ppe ->
          "${ppe.label} ${PriceUtil.formatCurrency(ppe.amount, presenter.booking.currency)}"
        } ?: ""
      } else {
        null
      }
    }?.let {
      // An empty string means the change has no discount charge (the discount was removed), so no
      // row is added and the promo button is left as it is.
      if (it.isNotEmpty()) {
        addRow(it, R.string.update_booking_confirm_coupon, R.drawable.ic_tag, isFirst)
        binding.promoButton.visibility = View.VISIBLE
        isFirst = false
      }
    }


    // Booking dates
    when {
      // When both dates change, each date is converted to parking time for the location. An
      // extension uses the current booking's location and start and the quotation's end.
      presenter.hasStartDateChanged() && presenter.hasEndDateChanged() -> {
        when (val u = presenter.updateBookingMode) {
          is UpdateBookingMode.BookingExtension -> Triple(
            presenter.booking.locationId, // Location id
            u.booking.startDate,
            u.quotation.to
          )
          is UpdateBookingMode.BookingModification -> Triple(
            u.bookingModification.locationId, // Location id
            u.bookingModification.startDate,
            u.bookingModification.endDate
          )
        }.let { (locationId, startDate, endDate) ->
          presenter.dataProvider.toParkingTime(locationId, startDate) to
            presenter.dataProvider.toParkingTime(locationId, endDate)
        }.let { (start, end) ->
          "${start.toString("dd MMM")} ${DateUtil.formatTime(start, presenter.context)} " +
            "- ${end.toString("dd MMM")} ${DateUtil.formatTime(end, presenter.context)}"
        } to R.string.update_booking_confirm_dates
      }
      // When only one date changed, the presenter's ready-made text is used instead.
      !presenter.getStartDateText().isNullOrEmpty() -> presenter.getStartDateText().orEmpty() to R.string.update_booking_confirm_start_date
      !presenter.getEndDateText().isNullOrEmpty() -> presenter.getEndDateText().orEmpty() to R.string.update_booking_confirm_end_date
      else -> null
    }?.let { (dates, dateTitle) ->
      addRow(dates, dateTitle, R.drawable.ic_calendar, isFirst)
      isFirst = false
    }

    // Location
    (presenter.updateBookingMode as? UpdateBookingMode.BookingModification)?.bookingModification?.run {
      // Delivery bookings never get a station row. For other bookings this holds the
      // modification's location id only when it differs from the current one.
      val oldDestination = when {
        presenter.booking.isDelivery -> null
        this.locationId != presenter.booking.locationId -> this.locationId
        else -> null
      }
      // A station id that cannot be found gives an empty name, so no row is added.
      when (oldDestination) {
        null -> null
        else -> (presenter.dataProvider as UpdateBookingConfirmDataProvider).locations.findParkingById(oldDestination)?.name ?: ""
      }
    }?.run {
      if (isNotEmpty()) {
        addRow(this, R.string.update_booking_confirm_station, R.drawable.ic_station_marker, isFirst)
        isFirst = false
      }
    }

    // Car
    (presenter.updateBookingMode as? UpdateBookingMode.BookingModification)?.bookingModification?.run {
      // A null vehicle code, or one equal to the current booking's, means the car did not change.
      when (val oldVehicule = this.vehicleCode?.takeIf { presenter.booking.vehicleCode != it }) {
        null -> null
        else -> (presenter.dataProvider as UpdateBookingConfirmDataProvider).configurationLoader.findVehicle(oldVehicule)?.let { vehicle ->
          "${vehicle.brand} ${vehicle.model}"
        } ?: ""
      }
    }?.run {
      if (isNotEmpty()) {
        addRow(this, R.string.update_booking_confirm_car, R.drawable.ic_car, isFirst)
        isFirst = false
      }
    }

    // Insurance
    (presenter.updateBookingMode as? UpdateBookingMode.BookingModification)?.bookingModification?.run {
      (presenter.booking.options?.filter {
        // Only plain and tyre insurance options are compared here; countOptions leaves them out of
        // the options row.
        it.isInsurance || it.isTiresInsurance
      } ?: emptyList()) to (this.options?.filter {
        it.isInsurance || it.isTiresInsurance
      } ?: emptyList())
    }?.let { pair ->
      if (pair.first.size != pair.second.size || !pair.second.map { it.optionId }.containsAll(pair.first.map { it.optionId })) {
        return@let buildString {
          append(presenter.context.getString(R.string.update_booking_insurance)).append(" ")
          append(pair.second.first { it.isInsurance }.label)
          pair.second.find { it.isTiresInsurance }?.label?.takeIf {
            it.isNotEmpty()
          }?.let { tyreLabel ->
            append(", ").append(tyreLabel)
          }
        }
      }
      // Reached only when the insurance sets match, and it skips the row.
      null
    }?.run {
      if (isNotEmpty()) {
        addRow(this, R.string.update_booking_confirm_insurance, R.drawable.ic_insurance, isFirst)
        isFirst = false
      }
    }

    // Airport information
    (presenter.updateBookingMode as? UpdateBookingMode.BookingModification)?.bookingModification?.run {
      val oldFlight = UpdateBookingPresenter.buildFlightDescription(
        presenter.booking.flightInformations,
        presenter.context
      )
      // When the modification carries no flight information, the update manager's flight
      // information is used instead.
      val newFlight = UpdateBookingPresenter.buildFlightDescription(
        this.flightInformations ?: (presenter.dataProvider as UpdateBookingConfirmDataProvider).updateBookingManager.flightInformations,
        presenter.context
      )
      // The row appears only when the two built descriptions differ.
      when(oldFlight == newFlight) {
          false -> newFlight
          else -> null
      }
    }?.run {
      if (isNotEmpty()) {
        addRow(this, R.string.update_booking_confirm_airport_infos, R.drawable.ic_station_plane, isFirst)
        isFirst = false
      }
    }

    // Options
    val oldOptions: List<Option> = when(presenter.updateBookingMode) {
      is UpdateBookingMode.BookingExtension -> emptyList()
      is UpdateBookingMode.BookingModification -> presenter.booking.options ?: emptyList()
    }
    // Maps each non-insurance option id to its count in the current booking. Extensions supply
    // empty lists, so only the mileage line can appear for them.
    val oldQuantities = HashMap<String, Int>()
    countOptions(oldOptions, oldQuantities)

    val newOptions: List<Option> = when(val u = presenter.updateBookingMode) {
      is UpdateBookingMode.BookingExtension ->  emptyList()
      is UpdateBookingMode.BookingModification -> u.bookingModification.options ?: emptyList()
    }
    val newQuantities = HashMap<String, Int>()
    countOptions(newOptions, newQuantities)

    val options = emptyList<String>().toMutableList()
    // An extension adds the quotation's package distance to the current package; for example, 200
    // plus 100 gives 300. A modification uses its own package, then the current one, then 0.
    when(val u = presenter.updateBookingMode) {
      is UpdateBookingMode.BookingExtension -> u.quotation.packageDistance + (presenter.booking.mileagePackage ?: 0)
      is UpdateBookingMode.BookingModification -> u.bookingModification.mileagePackage ?:
      presenter.booking.mileagePackage ?: 0
    }.let {
      if (presenter.booking.mileagePackage != it) {
        presenter.context.getString(R.string.update_booking_mileage_package, it)
      } else {
        null
      }
    }?.let {
      // The mileage line is listed before any option changes.
      options.add(it)
    }

    // First we find removed or changed options
    oldQuantities.forEach { (t, u) ->
      if (!newQuantities.containsKey(t)) {
        // An option missing from the new counts is listed as removed with quantity 0, using its
        // label from the current list.
        oldOptions.first { t == it.optionId }.run {
          options.add("${this.label} : 0")
        }
      } else if (newQuantities.containsKey(t) && newQuantities[t] != u) {
        oldOptions.first { t == it.optionId }.run {
          options.add("${this.label} : ${newQuantities[t]}")
        }
      }
    }

    // Now we find added options
    newQuantities.forEach { (t, u) ->
      if (!oldQuantities.containsKey(t)) {
        // New options take their label from the new list, because they are absent from the current
        // one.
        newOptions.first { t == it.optionId }.run {
          options.add("${this.label} : $u")
        }
      }
    }

    // All option and mileage changes share one row, joined by line breaks. Nothing is added after
    // it, so isFirst is not updated.
    if (options.isNotEmpty()) {
      addRow(
        options.joinToString("\n"),
        R.string.update_booking_confirm_option_add,
        R.drawable.ic_step_check,
        isFirst
      )
    }
  }

  /**
   * Adds to the counts already in out, one per occurrence of each id; for example, [a, a, b] gives
   * a=2 and b=1.
   */
  private fun countOptions(es: List<Option>, out: MutableMap<String, Int>) {
    es.forEach {
      if (!it.isInsurance && !it.isTiresInsurance) {
        out[it.optionId] = out[it.optionId]?.plus(1) ?: 1
      }
    }
  }
}
