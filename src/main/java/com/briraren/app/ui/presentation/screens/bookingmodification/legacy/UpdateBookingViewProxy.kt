/*
 * Renders a booking-modification screen that sets the booked values (place, dates, options,
 * insurance, car, airport transfer) beside the pending values held by the presenter's
 * updateBookingManager. When a pending value differs, the old text is struck through and greyed
 * and a new line is shown beneath it. renderBookingDetails fills every section, calls
 * renderOptions to rebuild the option rows, and then calls updateConfirmButton to show or hide the
 * confirm button with the total price. The init block wires the card and label click listeners
 * once. openDatePicker pushes a calendar fragment seeded with the pending dates, or the booked
 * dates where none are pending.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.core.model.server.date

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.hasFlightInformation
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.FragmentUpdateBookingBinding
import com.briraren.app.databinding.ItemOptionUpdateBookingBinding
import com.briraren.app.databinding.ItemOptionUpdatedBookingBinding
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.app.ui.view.setStrikeThrough
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

/**
 * Every presenter access below casts with `as`, to UpdateBookingPresenter or BasePresenter, so
 * binding any other IPresenter implementation throws ClassCastException when those methods run.
 */
class UpdateBookingViewProxy(
    val binding: FragmentUpdateBookingBinding,
) :
    BaseViewProxy<UpdateBookingDef.IPresenter>(binding), UpdateBookingDef.IView {

    // region Scope

    private val picassoLoader: PicassoLoader by lazy {
        // Resolved on first use, which is the first image load. getOrCreateScope reuses the
        // "environmentScope" scope if it already exists and creates it otherwise.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    // endregion

    // region Colors

    private val titleColor = ContextCompat.getColor(context, R.color.phoenix_content_title)
    private val placeholderColor = ContextCompat.getColor(context, R.color.phoenix_content_placeholder)

    // endregion

    var hasOptionChanges = false

    init {
        binding.apply {
            // Returning true consumes the menu click after triggering the activity's back
            // handling.
            matToolbar.setOnMenuItemClickListener {
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                true
            }
            // Each section's "modify" label and its whole card share one action of UpdateBookingClickListener.
            button.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 4))
            modifyPlaceTextview.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 5))
            placeCard.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 6))
            modifyDateTextview.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 7))
            datesCard.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 8))
            modifyOptionTextview.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 9))
            optionCard.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 10))
            modifyInsuranceTextview.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 11))
            insuranceCard.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 12))
            // The integers passed to UpdateBookingClickListener run from 0 to 12 with no repeats
            // across the thirteen views, so each view hands the listener a distinct value.
            modifyCarTextview.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 0))
            carCard.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 1))
            modifyAirportTextview.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 2))
            airportCard.setOnClickListener(UpdateBookingClickListener(this@UpdateBookingViewProxy, 3))
        }
    }

    // region inflaters

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Scans the entries for the option's id and returns its count, or 0 when the id is absent.
     * With {A=2}, option A gives 2 and option B gives 0, so the callers' "+ 1" starts each new id
     * at 1.
     */
    private fun countOptionInMap(map: HashMap<String, Int>, option: Option): Int {
        return map.entries.firstOrNull { it.key == option.optionId }?.value ?: 0
    }

    /**
     * Attaches the inflated row straight to optionsLayout, so rows appear in the order of the
     * calls, after any rows already there.
     */
    private fun addUpdatedOptionRow(optionLabel: String) {
        ItemOptionUpdatedBookingBinding.inflate(inflater, binding.optionsLayout, true).root.apply {
            text = optionLabel
        }
    }

    // endregion

    override fun openDatePicker() {
        (presenter as UpdateBookingPresenter).apply {
            // An override location takes precedence over the pickup code. If no parking matches,
            // the search location stays unchanged and the calendar still opens.
            val parking = updateBookingManager.overrideLocationCode ?: updateBookingManager.pickupLocationCode
            (dataProvider as UpdateBookingDataProvider).locations.findParkingById(parking)?.let { station ->
                searchManager.updateSearchLocation(SearchManager.SearchLocation.SelectedStation(station))
            }
            // Pending dates fall back to the booked ones, so the calendar always opens on a
            // concrete range.
            val pickupDate = updateBookingManager.startDate ?: booking.startDate
            val dropOffDate = updateBookingManager.endDate ?: booking.endDate
            val fragment = createCalendarNavigation().createModifyBookingFragment(
                activity = activity,
                startDate = pickupDate,
                endDate = dropOffDate,
                bookingId = booking.id
            )
            addFragment(fragment, false)
        }
    }

    /**
     * Suppressed because the insurance lines are built by concatenating a resource string with
     * labels.
     */
    @SuppressLint("SetTextI18n")
    override fun renderBookingDetails() {
        (presenter as UpdateBookingPresenter).apply {
            binding.apply {
                // place part
                placeCard.isGone = booking.isDelivery
                oldPlaceTextview.text = dataProvider.getParkingName(booking.parkingId)
                // Booked dates are converted into the time of the agglomeration that owns the
                // booked parking before formatting, so they read in the station's local time.
                oldDepartureDateTextview.text = formatBookingDate(
                    DateUtil.toAgglomerationTime(
                        booking.startDate,
                        (dataProvider as UpdateBookingDataProvider).locations.findAgglomerationByParkingId(booking.parkingId)
                    )
                )
                oldReturnDateTextview.text = formatBookingDate(
                    DateUtil.toAgglomerationTime(
                        booking.endDate,
                        (dataProvider as UpdateBookingDataProvider).locations.findAgglomerationByParkingId(booking.parkingId)
                    )
                )

                // Insurance part
                binding.oldInsuranceTextview.text =
                    this@UpdateBookingViewProxy.context.getString(R.string.update_booking_insurance) + " " + (
                            booking.options?.find { it.isInsurance }?.label?.let { label ->
                                booking.options?.find { it.isTiresInsurance }?.let {
                                    "$label, ${it.label}"
                                } ?: label
                            }.orEmpty()
                            )

                // Car part
                binding.oldCarTextview.text = dataProvider.describeVehicle(booking.vehicleCode)

                // Shows the booked vehicle first. The car section further down loads into the same
                // ImageView again, with the new vehicle when the code changed.
                picassoLoader.loadWithOptionalPlaceholder(
                    binding.carImageview,
                    (dataProvider as UpdateBookingDataProvider)
                        .configurationLoader
                        .findVehicle(booking.vehicleCode)
                        ?.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview180),
                    -1
                )

                // Empty for delivery bookings, when there are no airport transfers, or when
                // flightInformations is null. An empty value hides airportCard below.
                val airportString: String = booking.flightInformations?.takeIf { !booking.isDelivery && hasAirportTransfers() }?.let {
                    UpdateBookingPresenter.buildFlightDescription(it, context)
                }.orEmpty()
                // the new flight description is only shown when it differs from the booked one
                val newAirportString =
                    updateBookingManager.flightInformations.takeIf {
                        // A pending flight counts only when airport transfers exist and the
                        // manager's flight data passes hasFlightInformation.
                        hasAirportTransfers() && hasFlightInformation(
                            it
                        )
                    }?.let {
                        UpdateBookingPresenter.buildFlightDescription(
                            informations = it,
                            context = context,
                        )
                    }?.takeIf {
                        // The new description is compared with one rebuilt from
                        // booking.flightInformations on every render. An identical flight
                        // therefore gives an empty string and leaves the old line unstruck.
                        it != UpdateBookingPresenter.buildFlightDescription(booking.flightInformations, context)
                    }.orEmpty()

                run {
                    // The texts are set even when the card is hidden, so toggling airportCard
                    // visibility alone always shows current values.
                    airportCard.isVisible = airportString.isNotBlank()
                    binding.oldAirportTextview.text = airportString
                    binding.newAirportTextview.text = newAirportString
                    if (newAirportString.isBlank()) {
                        binding.newAirportTextview.isGone = true
                        binding.oldAirportTextview.setStrikeThrough(false)
                        binding.oldAirportTextview.setTextColor(titleColor)
                    } else {
                        binding.newAirportTextview.isVisible = true
                        binding.oldAirportTextview.setStrikeThrough(true)
                        binding.oldAirportTextview.setTextColor(placeholderColor)
                    }
                }

                // Option part
                renderOptions()

                // start day update
                (if (updateBookingManager.hasStartDateChanged()) formatBookingDate(updateBookingManager.startDate) else "")
                    .also { binding.newDepartureDateTextview.text = it }
                    .isNotBlank().let { hasChanged ->
                        binding.newDepartureDateTextview.isVisible = hasChanged
                        // An empty string means unchanged. hasChanged then drives the new line's
                        // visibility, the strike-through and the color together, so these three
                        // always agree.
                        binding.oldDepartureDateTextview.setStrikeThrough(hasChanged)
                        binding.oldDepartureDateTextview.setTextColor(if (hasChanged) placeholderColor else titleColor)
                    }

                // end day update
                (if (updateBookingManager.hasEndDateChanged()) formatBookingDate(updateBookingManager.endDate) else "")
                    .also { binding.newReturnDateTextview.text = it }
                    .isNotBlank().let { hasChanged ->
                        binding.newReturnDateTextview.isVisible = hasChanged
                        binding.oldReturnDateTextview.setStrikeThrough(hasChanged)
                        binding.oldReturnDateTextview.setTextColor(if (hasChanged) placeholderColor else titleColor)
                    }

                // place part
                updateBookingManager.pickupLocationCode
                    ?.takeIf { it != booking.parkingId }
                    ?.let { dataProvider.getParkingName(it) }
                    .also { binding.newPlaceTextview.text = it }
                    .orEmpty().isNotBlank().let { hasChanged ->
                        binding.newPlaceTextview.isVisible = hasChanged
                        // Only pickupLocationCode is compared with booking.parkingId here.
                        // overrideLocationCode, which openDatePicker prefers, does not affect this
                        // row.
                        binding.oldPlaceTextview.setStrikeThrough(hasChanged)
                        binding.oldPlaceTextview.setTextColor(if (hasChanged) placeholderColor else titleColor)
                    }

                // Car part
                updateBookingManager.vehicleCode
                    .takeIf { it != booking.vehicleCode }
                    .let { newVehicleReference ->
                        (newVehicleReference?.let {
                            // A blank description from describeVehicle counts as no change, so the
                            // old car line stays unstruck and the booked image is reloaded.
                            dataProvider.describeVehicle(
                                it
                            )
                        })
                            .also { binding.newCarTextview.text = it }
                            .orEmpty().isNotBlank().let { hasChanged ->
                                picassoLoader.loadWithOptionalPlaceholder(
                                    binding.carImageview,
                                    (dataProvider as UpdateBookingDataProvider)
                                        .configurationLoader
                                        .findVehicle(if (hasChanged) updateBookingManager.vehicleCode else booking.vehicleCode)
                                        ?.getImageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview180),
                                    -1
                                )

                                // Car state follows the same pattern as the date rows: hasChanged
                                // alone decides the new line's visibility, the strike-through and
                                // the color.
                                binding.newCarTextview.isVisible = hasChanged
                                binding.oldCarTextview.setStrikeThrough(hasChanged)
                                binding.oldCarTextview.setTextColor(if (hasChanged) placeholderColor else titleColor)
                            }
                    }

                // Insurance part
                val newInsuranceString =
                    updateBookingManager.returnCode?.let { returnCode ->
                        updateBookingManager.extraOptionCode?.takeIf { it.isNotEmpty() }?.let { extra ->
                            "$returnCode, $extra"
                        } ?: returnCode
                    }.orEmpty()

                // The old insurance line uses the labels of the booked insurance and
                // tires-insurance options. The new line uses returnCode, followed by ",
                // extraOptionCode" when that code is non-empty. For example, codes R and E give
                // "R, E".
                binding.newInsuranceTextview.text =
                    this@UpdateBookingViewProxy.context.getString(R.string.update_booking_insurance) + " " + newInsuranceString
                // Any non-null returnCode produces a non-blank string, so the old line is struck
                // whenever the manager holds a return code, whatever its value.
                newInsuranceString.isNotBlank().let { hasChanged ->
                    binding.oldInsuranceTextview.setStrikeThrough(hasChanged)
                    binding.oldInsuranceTextview.setTextColor(if (hasChanged) placeholderColor else titleColor)
                    binding.newInsuranceTextview.isVisible = hasChanged
                }
            }

            // confirm button
            updateConfirmButton()
        }
    }

    /**
     * The currency comes from the selected result, then from the booking, and otherwise is empty.
     */
    fun updateConfirmButton() = (presenter as UpdateBookingPresenter).run {
        val price = updateBookingManager.getTotalPrice()
        val currency = updateBookingManager.run {
            findSelectedResult()?.currencyCode ?: booking?.currency
        }.orEmpty()
        val currencyCurb = PriceUtil.formatPrice(price, currency)
        // The button shows only while an update is in progress and the formatted price text is
        // non-empty. The insurance card's bottom margin grows to 100dp so the button container
        // does not cover it, and drops back to 20dp when the button is hidden.
        if (isUpdateInProgress() && currencyCurb.isNotEmpty()) {
            binding.button.isVisible = true
            binding.buttonContainer.isVisible = true
            (binding.insuranceCard.layoutParams as ViewGroup.MarginLayoutParams).also { it.bottomMargin = AndroidUtil.dpToPx(100).toInt() }

            // A total of 0 shows the same-price label. Any other total, including a negative one,
            // shows the amount formatted by PriceUtil.
            if (price == 0) {
                binding.button.setText(R.string.update_booking_confirm_same_price_cta)
            } else {
                val text = VirtuoEmphasizeText.create(binding.button.context)
                text.append(this@UpdateBookingViewProxy.context.getString(R.string.update_booking_cta, currencyCurb))
                text.applyToButton(binding.button)
            }
        } else {
            binding.button.isVisible = false
            binding.buttonContainer.isVisible = false
            (binding.insuranceCard.layoutParams as ViewGroup.MarginLayoutParams).also { it.bottomMargin = AndroidUtil.dpToPx(20).toInt() }
        }
    }

    /**
     * Clears all option rows and resets hasOptionChanges first, so repeated renders never
     * duplicate rows or keep a stale flag.
     */
    fun renderOptions() = (presenter as UpdateBookingPresenter).run {
        binding.optionsLayout.removeAllViews()
        hasOptionChanges = false
        // A booking without packageDistance is treated as having a 0 distance package.
        val baseMileage = booking.packageDistance ?: 0
        val mileagePackageText =
            this@UpdateBookingViewProxy.context.getString(R.string.update_booking_mileage_package, baseMileage)
        // An effective mileage counts as an update only when it is strictly greater than the base.
        // With base 500, 800 adds a row for 800 and strikes the base row. A value of 300, or null,
        // leaves the base row unchanged.
        val initialMileageEffective =
            updateBookingManager
                .effectiveMileage
                ?.takeIf { it > baseMileage }
        val label =
            ItemOptionUpdateBookingBinding.inflate(
                inflater,
                binding.optionsLayout,
                true
            ).root
        label.text = mileagePackageText

        val hasUpdatedMileage =
            if (initialMileageEffective != null) {
                addUpdatedOptionRow(
                    this@UpdateBookingViewProxy.context.getString(
                        R.string.update_booking_mileage_package,
                        initialMileageEffective
                    )
                )
                true
            } else {
                false
            }

        label.setStrikeThrough(hasUpdatedMileage)
        label.setTextColor(if (hasUpdatedMileage) placeholderColor else titleColor)
        // Counts the booked options per id: [A, A, B] gives {A=2, B=1}. Insurance options are
        // counted too but are skipped when the rows are drawn.
        val oldOptionsMap = HashMap<String, Int>()
        booking.options?.forEach { option ->
            oldOptionsMap[option.optionId] = countOptionInMap(oldOptionsMap, option) + 1
        }
        val newOptionsMap = HashMap<String, Int>()

        val selectedOptions = updateBookingManager.getSelectedOptions()
        // An explicit empty selection means every option was removed. With no explicit selection,
        // options count as removed only when the booking had non-insurance options and the
        // selected result has none. A missing selected result counts as not removed.
        val areOptionsRemoved =
            if (updateBookingManager.selectedOptionCodes != null) {
                updateBookingManager.selectedOptionCodes!!.isEmpty()
            } else {
                val doBookingHaveOptions =
                    updateBookingManager.booking?.options.orEmpty()
                        .filter { !it.isInsurance && !it.isTiresInsurance }
                        .isNotEmpty()
                if (doBookingHaveOptions) {
                    updateBookingManager
                        .findSelectedResult()
                        ?.options
                        ?.filter { !it.isInsurance && !it.isTiresInsurance }
                        ?.isEmpty()
                        ?: false
                } else {
                    false
                }
            }

        selectedOptions.forEach { option ->
            newOptionsMap[option.optionId] = countOptionInMap(newOptionsMap, option) + 1
        }

        // HashMap iteration order is unspecified, so the old option rows need not follow the
        // booking's order. Each row takes its label from the first booked option with that id.
        oldOptionsMap.forEach { oldOptionCount ->
            val oldOption = booking.options.orEmpty().first { oldOptionCount.key == it.optionId }
            if (oldOption.isInsurance || oldOption.isTiresInsurance) {
                return@forEach
            }
            val newOptionString = "${oldOption.label} : ${oldOptionCount.value}"
            val label =
                ItemOptionUpdateBookingBinding.inflate(
                    inflater,
                    binding.optionsLayout,
                    true
                ).root.also { it.text = newOptionString }

            val isModified =
                if (newOptionsMap.containsKey(oldOptionCount.key) && oldOptionCount.value != newOptionsMap[oldOptionCount.key]) {
                    addUpdatedOptionRow("${oldOption.label} : ${newOptionsMap[oldOptionCount.key]}")
                    true
                } // if the option was modified with a different amount
                else if (areOptionsRemoved || (newOptionsMap.isNotEmpty() && newOptionsMap[oldOptionCount.key] == null)) {
                    addUpdatedOptionRow("${oldOption.label} : 0")
                    true
                } // if the option was modified with this one removed from the selection
                else {
                    false
                }

            label.setStrikeThrough(isModified)
            label.setTextColor(if (isModified) placeholderColor else titleColor)
            // The flag accumulates across options, so one modified option is enough to keep it
            // true.
            hasOptionChanges = isModified || hasOptionChanges
        }
        // if an option was added to the selection
        newOptionsMap.filter { it.key !in oldOptionsMap.keys }.forEach { newOptionCount ->
            val option = selectedOptions.first { newOptionCount.key == it.optionId }
            // Added options are appended after every old option row, each with its selected count,
            // and any addition sets hasOptionChanges.
            addUpdatedOptionRow("${option.label} : ${newOptionsMap[newOptionCount.key]}")
            hasOptionChanges = true
        }
    }
}
