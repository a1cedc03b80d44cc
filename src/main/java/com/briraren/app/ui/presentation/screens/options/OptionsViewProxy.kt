/*
 * Renders the options step of a booking flow and sends the customer's choices to the active
 * booking workflow: a mileage slider row, switchable options, a baby seat group with per-seat
 * steppers, and a vehicle charging info row. The presenter fills [options] and the mileage fields
 * before calling showOptions, which seeds [priceWithOption] and attaches an OptionsAdapter.
 * Binding, the switches, the steppers and the seek bar all write into the same priceWithOption map
 * and the items' own selection state. submitOptions reads that shared state back into option ids
 * and a mileage. It then applies them to the booking manager, voucher data or search manager that
 * matches the presenter's option mode.
 */
package com.briraren.app.ui.presentation.screens.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.ui.options.OptionsClickListener
import com.briraren.app.ui.view.LinearLayoutManagerWithSmoothScroller
import com.google.android.material.chip.Chip
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.databinding.FragmentOptionsBinding
import com.briraren.app.databinding.ItemOptionBabySeatBinding
import com.briraren.app.databinding.ItemOptionBabySeatContainerBinding
import com.briraren.app.databinding.ItemOptionBinding
import com.briraren.app.databinding.ItemOptionChargeVehicleBinding
import com.briraren.app.databinding.ItemOptionMileageBinding
import com.briraren.app.ui.presentation.presenter.showErrorDialog
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildViewProxy
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.PhoenixBottomCTA
import com.briraren.app.ui.view.StepperView
import com.virtuo.customer.R
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * When hasBottomCta is false, the app bar and button container are hidden, the list gets no extra
 * top padding, and bottomCta stays null, so every CTA call becomes a no-op.
 */
class OptionsViewProxy(val binding: FragmentOptionsBinding, hasBottomCta: Boolean) :
    MakeBookingChildViewProxy<OptionsDef.IPresenter>(binding), OptionsDef.IView {

    /**
     * Items of the list: the mileage slider row is an Int, the others are options.
     */
    lateinit var options: List<Any>
    /**
     * Null when the screen has no bottom button; all uses go through safe calls.
     */
    private val bottomCta: PhoenixBottomCTA? = if (hasBottomCta) binding.button else null

    /**
     * Null until showOptions runs; onCountChanged and the seek bar listener use safe calls, so
     * events before then only skip the price refresh.
     */
    private var optionsAdapter: OptionsAdapter? = null
    /**
     * Maps each priced option code to its price, plus the fixed key "MILEAGE_OPTION" for the extra
     * mileage cost. Being a HashMap, an option code appears at most once however many times its
     * row is bound. Its keys (other than the mileage key) are the starting point of the ids
     * submitted by submitOptions.
     */
    val priceWithOption = HashMap<String, Int>()
    var minMileage = 0
    var recommendedMileage = 0
    var maxMileage = 0
    /**
     * -1 means the customer has not moved the slider yet. Submission then uses minMileage, and the
     * price entry for mileage is 0.
     */
    var selectedMileage: Int = -1
    /**
     * Granularity the slider value is rounded up to; must not be zero, since the seek bar listener
     * divides by it.
     */
    var mileageStep = 10
    var pricePerMileage = 0
    /**
     * The hosting container reaches the list through this.
     */
    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    /** A seat count changed: the prices and the button follow. */
    override fun onCountChanged(stepperView: StepperView, count: Int) {
        // Called for seat count changes; refreshes the CTA label and the mileage price and value
        // labels.
        updateBottomCtaText()
        optionsAdapter?.updatePriceInfo()
    }

    /** Shows the rows the presenter has put in [options]. */
    fun showOptions() {
        // Must run before the adapter is built so the map already holds the activated options'
        // prices when the first rows bind.
        fillPriceWithOptions()
        optionsAdapter = OptionsAdapter()
        // Each call replaces the adapter and layout manager, so rows are rebuilt from the current
        // [options].
        binding.recyclerView.layoutManager = LinearLayoutManagerWithSmoothScroller(context)
        binding.recyclerView.adapter = optionsAdapter
        updateBottomCtaText()
    }
    /**
     * A single listener instance is shared by every slider row bound, so state lives in the outer
     * class rather than in a holder.
     */
    private val seekBarListener = SeekBarListener()
    /**
     * The first mileage value label bound is kept here and reused by later slider holders, so the
     * seek bar listener can move it even after recycling.
     */
    private var mileageValueView: TextView? = null

    // Price label of the mileage slider, shared across rebinds
    private var mileagePriceView: TextView? = null

    // Detail text of the mileage slider, used to bound the position of the mileage label.
    private var helpView: View? = null

    // Whether the bottom CTA shows the validation label
    private var showValidateLabel = false

    init {
        // A toolbar menu item press is handled as a back press on the presenter's activity and
        // reported as consumed.
        binding.matToolbar.setOnMenuItemClickListener {
            (presenter as OptionsPresenter).activity.onBackPressed()
            true
        }
        // The app bar and the button container share the CTA flag, so the screen shows either both
        // or neither.
        binding.appbar.visibility = if (hasBottomCta) View.VISIBLE else View.GONE
        binding.buttonContainer.visibility = if (hasBottomCta) View.VISIBLE else View.GONE

        bottomCta?.setOnClickListener { submitOptions() }
        // Top padding equals the section margin only with a bottom CTA; otherwise it is set to 0
        // and the other three paddings are kept.
        val margin = if (hasBottomCta) {
            context.resources.getDimensionPixelSize(R.dimen.catalinaSectionMargin)
        } else {
            0
        }
        binding.recyclerView.setPaddingRelative(
            binding.recyclerView.paddingStart,
            margin,
            binding.recyclerView.paddingEnd,
            binding.recyclerView.paddingBottom
        )

        // Without a bottom CTA, children may draw outside the list bounds.
        binding.recyclerView.clipChildren = hasBottomCta
    }

    private inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {
        /**
         * Turns a user drag into a mileage value, stores it as the selection and its price, and
         * positions the value label above the thumb.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Programmatic progress changes, such as the one made in bind, are ignored, so
            // restoring a saved position neither recomputes the price nor moves the label.
            if (!fromUser) {
                return
            }
            // Progress 0 maps to minMileage. Any other position is offset by minMileage and
            // rounded up to a multiple of mileageStep. Example with minMileage 100 and step 10:
            // progress 37 gives 137; 137 / 10 is 13 by integer division; 130 < 137, so the value
            // is 14 * 10 = 140.
            val mileageValue = if (progress == 0) {
                minMileage
            } else {
                // Round up to the next mileage step
                val roundUp =
                    ((progress + minMileage) / mileageStep).toDouble().roundToInt()
                // The max keeps the result at or above minMileage. The value is not clamped to
                // maxMileage, so rounding up can exceed it when the range is not a multiple of the
                // step.
                max(
                    minMileage,
                    (
                        if (roundUp * mileageStep < (progress + minMileage)) {
                            roundUp + 1
                        } else {
                            roundUp
                        }
                        ) * mileageStep
                )
            }

            // The value is stored both here and in the data provider's quantity, so submitOptions
            // and the provider agree.
            selectedMileage = mileageValue
            ((presenter as OptionsPresenter).provider as OptionsDataProvider).setQuantity(mileageValue)
            // Only mileage above the minimum is charged. Example: minMileage 100, value 140,
            // pricePerMileage 5 gives 40 * 5 = 200 under the mileage key.
            val pricePerMilleage = (mileageValue - minMileage) * pricePerMileage
            priceWithOption["MILEAGE_OPTION"] = pricePerMilleage
            updateBottomCtaText()
            optionsAdapter?.updatePriceInfo()

            // At the start position, or before the seek bar has been laid out (width 0), the label
            // is reset to its natural place and no offset is computed.
            if (seekBar.progress == 0 || seekBar.width == 0) {
                mileageValueView?.translationX = 0f
                return
            }

            val mileageTextViewWidth = mileageValueView?.width ?: 0
            // The usable track width excludes 32dp taken from the seek bar's width.
            val seekBarWidth = seekBar.width - AndroidUtil.dpToPx(32).toInt()
            val seekBarPadding = seekBar.paddingLeft
            // Integer arithmetic; the label is shifted left by a quarter of its width. Example:
            // track 900, progress 50 of max 100, padding 20, label width 80 gives 450 + 20 - 20 =
            // 450.
            val offsetFromLeft = (
                seekBarWidth * seekBar.progress / seekBar.max + seekBarPadding -
                    mileageTextViewWidth / 4
                )
            // Right-hand limit: the offset at which the label's right edge would line up with the
            // right edge of the detail text. With a null detail view or label, the missing sizes
            // count as 0.
            val leftLimit = (helpView?.left ?: 0) - (mileageValueView?.left ?: 0) +
                (helpView?.width ?: 0) - mileageTextViewWidth
            // The smaller value wins, so near the end of the track the label stops at the limit
            // instead of overflowing.
            val offsetFromStart = min(offsetFromLeft, leftLimit).toFloat()
            mileageValueView?.translationX = offsetFromStart
        }
        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }
        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Rebuilds the starting prices from the items: the mileage cost from selectedMileage, and the
     * price of each activated option that is neither included in the price nor pre-booked.
     * Charging and baby seat rows add nothing here. Entries are only added, never removed, so
     * calling it again keeps earlier keys.
     */
    private fun fillPriceWithOptions() {
        options.forEach {
            when (it) {
                is Int -> {
                    // With no selection the mileage costs 0; otherwise (selectedMileage -
                    // minMileage) * pricePerMileage, as in the seek bar listener.
                    priceWithOption["MILEAGE_OPTION"] = when (selectedMileage) {
                        -1 -> 0
                        else -> {
                            val mileageToAdd = selectedMileage - minMileage
                            mileageToAdd * pricePerMileage
                        }
                    }
                }
                is ChargingOption,
                is BabySeatOption -> {
                }
                else -> {
                    // Any item that is not an Int, ChargingOption or BabySeatOption must be an
                    // OptionView, or this cast throws.
                    val baseOption = it as OptionsPresenter.OptionView
                    if (baseOption.isActivated) {
                        val option = baseOption.option
                        if (option.isIncludedInPrice.not() && baseOption.preBooked.not()) {
                            priceWithOption[baseOption.optionCode] = option.price.value
                        }
                    }
                }
            }
        }
    }

    /** The container's continue button submits the options like the screen's own button. */
    fun confirm() = submitOptions()

    /**
     * Same path as confirm; both simply delegate to submitOptions.
     */
    fun validateAndSubmit() = submitOptions()

    /**
     * Builds the final list of option ids and a mileage from the shared state, then branches on
     * the presenter's option mode. ModifyBooking updates the booking manager and goes back.
     * VoucherBooking and CreateBooking store the choice and open the insurances step. Without a
     * vehicle result, VoucherBooking clears its data and closes the screen, while CreateBooking
     * shows an error dialog.
     */
    private fun submitOptions() {
        val babySeatOptionWrapper =
            options.lastOrNull { any -> any is BabySeatOption } as? BabySeatOption
        val presenter = presenter as OptionsPresenter
        // An untouched slider submits the minimum mileage.
        val mileage = if (selectedMileage == -1) minMileage else selectedMileage

        val vworkflowProvider = presenter.provider as OptionsDataProvider

        // Selected option ids, baby seats are added once per selected seat
        val selectedOptions = ArrayList<String>()
        // Keys of priceWithOption are the selected option ids. The mileage entry is skipped
        // here, and baby seat ids are skipped so they can be re-added once per chosen seat
        // below.
        for ((key, _) in priceWithOption) {
            if (key != "MILEAGE_OPTION") {
                // A key counts as a baby seat when it equals the id of any seat type in the last
                // baby seat group; false when there is no such group.
                val isBabySeat = babySeatOptionWrapper?.options?.any { it.baseOption.id == key } == true
                if (!isBabySeat) {
                    selectedOptions.add(key)
                }
            }
        }
        // Activated options that cost nothing (included, already paid) have no price entry but are kept.
        options.filterIsInstance<OptionsPresenter.OptionView>()
            .filter { it.isActivated && it.optionCode !in selectedOptions }
            .forEach { selectedOptions.add(it.optionCode) }
        // Seat counts of 0 add nothing, so the result list may hold one id several times but never
        // a seat type that was not chosen.
        babySeatOptionWrapper?.options?.forEach { numberWrapper ->
            if (numberWrapper.selectedNumber != 0) {
                // A seat type with number 3 adds its id three times.
                repeat(numberWrapper.selectedNumber) {
                    selectedOptions.add(numberWrapper.baseOption.id)
                }
            }
        }

        // The when covers the three mode subtypes handled here; the mode's own flags decide which
        // parts of the selection are written.
        when (val fromWhere = presenter.optionMode) {
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                val updateBookingManager = vworkflowProvider.updateBookingManager
                if (fromWhere.hasOptions()) {
                    // Outside OptionsOnly, the submitted list replaces the booked options, with
                    // only the airport valet re-added when the booking already had one.
                    if (fromWhere !is OptionsFragment.OptionsMode.ModifyBooking.OptionsOnly) {
                        // Keep the airport valet already booked
                        val valet = updateBookingManager.booking?.options?.firstOrNull { it.code == "airport-valet" }
                        updateBookingManager.selectedOptionCodes = selectedOptions + listOfNotNull(valet?.id)
                    } else {
                        // availableOptions is empty when there is no selected result, so in that
                        // case no booked options are kept.
                        val availableOptions = updateBookingManager.findSelectedResult()?.options ?: emptyList()
                        // Keep the booked options which are not shown on this screen
                        val keptOptions = updateBookingManager.additionalOptions.mapNotNull { bookedOption ->
                            availableOptions
                                .filter { !(it.isInsurance || it.isTiresInsurance) && it.id !in selectedOptions }
                                .firstOrNull { it.id == bookedOption.id && !it.isPhysical }
                        }
                        updateBookingManager.selectedOptionCodes = selectedOptions + keptOptions.map { it.id }
                    }
                }
                // Mileage is applied only when it is at least the booking's minimum. A lower value
                // leaves the booking's mileage unchanged.
                if (fromWhere.hasMileage() && mileage >= vworkflowProvider.getMinimumCount()) {
                    // The pending mileage is cleared only when a new mileage is applied.
                    updateBookingManager.mileage = mileage
                    updateBookingManager.pendingMileage = null
                }
                // The request is refreshed and the event posted even when neither options nor
                // mileage changed, then the screen goes back.
                updateBookingManager.refreshRequest()
                presenter.rxBus.subject.onNext(ModifyBookingEvent())
                presenter.activity.onBackPressed()
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                // Read before writing the voucher data; the log line records the vehicle code and
                // whether a search result exists, to help trace a null result.
                val vehicleResult = vworkflowProvider.getVehicleResult()
                val msg = "[Voucher] Vehicle(code=${vworkflowProvider.getVehicle()?.code}) result(notNull=${vworkflowProvider.getSearchResult() != null})"
                CrashlyticsUtil.log(msg)

                // Without a vehicle result the voucher choice is dropped and the screen closes
                // instead of moving to insurances.
                if (vehicleResult != null) {
                    // The selected mileage and ids are written to the voucher's completion data
                    // before the insurances screen is requested.
                    vworkflowProvider.voucherManager.completionData.let { completionData ->
                        completionData.selectedMileage = mileage
                        // The voucher's option list is replaced, not merged.
                        completionData.selectedOptions.clear()
                        completionData.selectedOptions.addAll(selectedOptions)
                    }
                    // Asks the booking container to show the insurances screen in voucher mode,
                    // carrying the mode's isDnC flag.
                    presenter.rxBus.subject.onNext(
                        MakeBookingContainerEvent(
                            InsurancesFragment::class.java.name,
                            bundleOf(
                                "param_insurances_mode" to
                                    InsurancesFragment.InsurancesMode.VoucherBooking(fromWhere.isDnC)
                            ),
                            false
                        )
                    )
                } else {
                    CrashlyticsUtil.recordException(
                        Exception(
                            "Unable to continue due to a null VehicleResult"
                        )
                    )
                    // Dropping the completion data means a later retry starts from an empty
                    // voucher choice.
                    vworkflowProvider.voucherManager.clearCompletionData()
                    presenter.close()
                }
            }
            is OptionsFragment.OptionsMode.CreateBooking -> {
                // Check if snow chains are selected
                val chains = vworkflowProvider.getIncludedItems().any { it.isSnowChain && it.id in selectedOptions }
                val analyticsManager = presenter.analyticsManager
                val mileageValue = presenter.formatMileage(mileage)
                // Reports whether the baby seat group offers any seat types, not whether any were
                // chosen.
                val hasBabySeats = !babySeatOptionWrapper?.options.isNullOrEmpty()
                // The formatted mileage is sent both as a parameter and as the event's last
                // argument.
                analyticsManager.track(
                    AnalyticsEvent(
                        bundleOf(
                            "mileage_value" to mileageValue,
                            "baby_seats" to if (hasBabySeats) "yes" else "no",
                            "snow_chains" to if (chains) "yes" else "no"
                        ),
                        "validate_options",
                        "validate_options",
                        mileageValue
                    )
                )

                // Update the search manager with our selection
                vworkflowProvider.searchManager.let {
                    // Setting options
                    it.selectedOptions.clear()
                    // Ids that have no match in the vehicle result's options are dropped.
                    // Repeated baby seat ids produce repeated Option entries.
                    val matchedOptions = ArrayList<Option>()
                    // Ids are matched against the search manager's vehicle result options; when
                    // that result is null, nothing matches and the selection becomes empty.
                    for (code in selectedOptions) {
                        val matchedOption = it.vehicleResult?.result?.options?.firstOrNull { option ->
                            option.id == code
                        }
                        if (matchedOption != null) {
                            matchedOptions.add(matchedOption)
                        }
                    }
                    it.selectedOptions.addAll(matchedOptions)

                    // Setting mileage data too
                    it.totalMileage = mileage
                }
                // The vehicle result is checked only after the search manager has been updated, so
                // the selection is stored even when the flow then stops with an error.
                val vehicle = vworkflowProvider.getVehicleResult()
                val msg = "[Search] Vehicle(code=${vworkflowProvider.getVehicle()?.code}) result(notNull=${vworkflowProvider.getSearchResult() != null})"
                CrashlyticsUtil.log(msg)

                // Same navigation as the voucher branch, but in create booking mode.
                if (vehicle != null) {
                    presenter.rxBus.subject.onNext(
                        MakeBookingContainerEvent(
                            InsurancesFragment::class.java.name,
                            bundleOf(
                                "param_insurances_mode" to
                                    InsurancesFragment.InsurancesMode.CreateBooking(fromWhere.isDnC)
                            ),
                            false
                        )
                    )
                } else {
                    CrashlyticsUtil.recordException(
                        Exception(
                            "Unable to continue due to a null VehicleResult"
                        )
                    )
                    // Unlike the voucher branch, the screen stays open and the stored selection is
                    // kept so the customer can retry.
                    presenter.showErrorDialog(R.string.booking_error_retry)
                }
            }
        }
    }

    /**
     * Only ever sets the validation label; it never restores another text when showValidateLabel
     * is false.
     */
    fun updateBottomCtaText() {
        if (showValidateLabel) {
            bottomCta?.setText(R.string.validate_booking)
        }
    }

    /**
     * Adapts [options] to four row layouts. Rows write their prices into priceWithOption as they
     * bind and as the customer toggles them, so the map reflects what has been bound or changed,
     * not only the initial fill.
     */
    inner class OptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // View types: 1 mileage slider, 2 option, 3 baby seats, 4 vehicle charging
        override fun getItemViewType(position: Int): Int {
            // An Int item returns its own value as the view type, so the mileage row's value must
            // be 1 to get the slider layout. Other Int values would fall to the plain option
            // layout.
            val item = options[position]
            return when (item) {
                is Int -> item
                is ChargingOption -> 4
                is BabySeatOption -> 3
                else -> 2
            }
        }

        override fun getItemCount(): Int {
            return options.size
        }

        /**
         * The charging row's map link listener is set once, at creation, since it does not depend
         * on the bound item.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val viewHolder = when (viewType) {
                3 -> {
                    val binding = ItemOptionBabySeatContainerBinding.inflate(layoutInflater, parent, false)
                    BabySeatOptionViewHolder(binding)
                }
                4 -> {
                    val binding = ItemOptionChargeVehicleBinding.inflate(layoutInflater, parent, false)
                    val holder = VehicleChargeViewHolder(binding)
                    holder.viewBinding.seeTheMap.setOnClickListener(OptionsClickListener(this@OptionsViewProxy, 1))
                    holder
                }
                1 -> {
                    val binding = ItemOptionMileageBinding.inflate(layoutInflater, parent, false)
                    SliderMileageViewHolder(binding)
                }
                else -> {
                    val binding = ItemOptionBinding.inflate(layoutInflater, parent, false)
                    OptionViewHolder(binding)
                }
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Dispatches on holder class, not view type, so each branch can cast the item at that
            // position to the type its layout expects.
            when (holder) {
                is SliderMileageViewHolder -> {
                    holder.bind()
                }
                is OptionViewHolder -> {
                    val baseOption = options[position] as OptionsPresenter.OptionView
                    val option = baseOption.option
                    holder.titleTextview.text = option.name
                    holder.detailTextview.text = option.description

                    // Pre-booked and included-in-price options are treated alike: no price entry
                    // from a toggle and no per-item price text.
                    val isPrepaid = baseOption.preBooked || option.isIncludedInPrice
                    val isMandatory = option.mandatory

                    // A mandatory option is always on. Its switch is forced checked and disabled,
                    // and it is priced unless prepaid.
                    if (isMandatory) {
                        holder.mandatoryTextview.visibility = View.VISIBLE
                        if (!isPrepaid) {
                            priceWithOption[baseOption.optionCode] = option.price.value
                        }
                        updateBottomCtaText()
                        holder.priceTextview.isEnabled = true
                        // The old listener is cleared before setting isChecked so that a recycled
                        // holder does not run the previous option's listener with this option's
                        // state.
                        holder.optionSwitch.setOnCheckedChangeListener(null)
                        holder.optionSwitch.isChecked = true
                        holder.optionSwitch.isEnabled = false
                    } else {
                        holder.mandatoryTextview.visibility = View.GONE
                        // Binding an activated option always records its price, even for a prepaid
                        // option.
                        if (baseOption.isActivated) {
                            priceWithOption[baseOption.optionCode] = option.price.value
                        }
                        holder.priceTextview.isEnabled = baseOption.isActivated
                        holder.optionSwitch.setOnCheckedChangeListener(null)
                        holder.optionSwitch.isChecked = baseOption.isActivated
                        holder.optionSwitch.isEnabled = true
                        // Toggling updates the item itself and adds or removes its price entry;
                        // turning off, or any toggle of a prepaid option, removes the entry.
                        holder.optionSwitch.setOnCheckedChangeListener { _, isChecked ->
                            baseOption.isActivated = isChecked
                            if (isChecked && !isPrepaid) {
                                priceWithOption[baseOption.optionCode] = option.price.value
                            } else {
                                priceWithOption.remove(baseOption.optionCode)
                            }
                            holder.priceTextview.isEnabled = isChecked
                            if (option.price.value != 0 && !isPrepaid) {
                                holder.priceTextview.text = optionPriceText(option, isChecked)
                            }
                            updateBottomCtaText()
                        }
                    }

                    // Price text precedence: a chargeable non-prepaid option shows its price; then
                    // pre-booked, then auto-included free, then free. Otherwise the formatted
                    // price is shown followed by the "included" text.
                    if (option.price.value != 0 && !isPrepaid) {
                        holder.priceTextview.text = optionPriceText(option, baseOption.isActivated)
                    } else if (baseOption.preBooked) {
                        holder.priceTextview.setText(R.string.package_pre_paid)
                    } else if (baseOption.isAutoIncluded && option.price.value == 0) {
                        holder.priceTextview.setText(R.string.package_included)
                    } else if (option.price.value == 0) {
                        holder.priceTextview.setText(R.string.booking_option_free)
                    } else {
                        val optionPrice = (presenter as OptionsPresenter).formatPrice(option.price.value)
                        holder.priceTextview.text = "+ $optionPrice ${context.getString(R.string.booking_option_included)}"
                    }
                }
                is BabySeatOptionViewHolder -> {
                    // The description is pluralised by the number of seat types in the group.
                    val babySeatOption = options[position] as BabySeatOption
                    holder.detailTextView.text = context.resources.getQuantityString(
                        R.plurals.baby_seat_option_group_description,
                        babySeatOption.options.size,
                        babySeatOption.options.size
                    )
                    // The listener is attached before isChecked is set, so a change of checked
                    // state during bind runs toggleBabySeats and builds or clears the seat rows.
                    holder.optionSwitch.setOnCheckedChangeListener { _, isChecked ->
                        toggleBabySeats(holder, babySeatOption, isChecked)
                    }
                    // The group switch reflects the counts: it is on whenever any seat type has a
                    // count above 0.
                    holder.optionSwitch.isChecked = isAnyBabySeatSelected(babySeatOption)
                    priceForBabySeats(holder.priceTextView, babySeatOption)
                }
                is VehicleChargeViewHolder -> {
                    // A position that is out of range or not a ChargingOption leaves the row as it
                    // was.
                    val vehicleChargingOption = options.getOrNull(position) as? ChargingOption ?: return

                    val vehicleChargingOptionInfo: Pair<Int, Int> // title and detail strings
                    // Each charging kind picks a title and description pair, with separate texts
                    // when only a Tesla charger is shown. The paid kind formats its per-mileage
                    // price and unit.
                    val price: String = when (vehicleChargingOption) {
                        is ChargingOption.Free -> {
                            vehicleChargingOptionInfo = if (vehicleChargingOption.isOnlyShowTeslaCharger()) {
                                R.string.option_ev_free_charge_tesla_title to
                                    R.string.option_ev_free_charge_tesla_description
                            } else {
                                R.string.option_ev_free_charge_title to
                                    R.string.option_ev_free_charge_description
                            }

                            holder.itemView.context.getString(R.string.option_ev_free_charge_price)
                        }
                        is ChargingOption.Paid -> {
                            vehicleChargingOptionInfo = if (vehicleChargingOption.isOnlyShowTeslaCharger()) {
                                R.string.option_ev_paid_charge_tesla_title to
                                    R.string.option_ev_paid_charge_tesla_description
                            } else {
                                R.string.option_ev_paid_charge_title to
                                    R.string.option_ev_paid_charge_description
                            }

                            holder.itemView.context.getString(
                                R.string.option_ev_paid_charge_price,
                                vehicleChargingOption.chargePricePerMileage,
                                vehicleChargingOption.mileageUnit
                            )
                        }
                    }

                    holder.viewBinding.apply {
                        this.price.text = price
                        chargeTitle.setText(vehicleChargingOptionInfo.first)
                        chargeDetail.setText(vehicleChargingOptionInfo.second)
                        // The map link is hidden when only a Tesla charger is shown.
                        seeTheMap.visibility = if (!vehicleChargingOption.isOnlyShowTeslaCharger()) View.VISIBLE else View.GONE
                    }
                }
            }
        }

        /**
         * An active or mandatory option shows its total price; an inactive one shows its daily
         * price with the per-day suffix.
         */
        fun optionPriceText(option: Option, isActivated: Boolean): String {
            return if (isActivated || option.mandatory) {
                "+${priceForOption(option)}"
            } else {
                "+${priceForOptionDaily(option)} ${context.getString(R.string.price_per_day)}"
            }
        }

        private fun isAnyBabySeatSelected(originalBabySeatOption: BabySeatOption): Boolean {
            return originalBabySeatOption.options.any {
                it.selectedNumber > 0
            }
        }

        /**
         * With seats chosen, shows the sum of count * price over the seat types. Example: two
         * seats at 500 and one at 300 give +1300, formatted by the presenter. With none chosen,
         * shows the first seat type's daily price per day, so the group must hold at least one
         * seat type.
         */
        private fun priceForBabySeats(
            priceTextview: TextView,
            babySeatOption: BabySeatOption
        ) {
            if (isAnyBabySeatSelected(babySeatOption)) {
                priceTextview.text = StringBuilder().apply {
                    append("+")
                    append(
                        (presenter as OptionsPresenter).formatPrice(
                            babySeatOption.options.filter { it.selectedNumber > 0 }
                                .sumOf { it.selectedNumber * it.baseOption.price.value }
                        )
                    )
                }.toString()
            } else {
                priceTextview.text = StringBuilder().apply {
                    append("+")
                    val babySeatValue = babySeatOption.options[0].baseOption.price.dailyPrice
                    append((presenter as OptionsPresenter).formatPrice(babySeatValue))
                    append(" ")
                    append(context.getString(R.string.price_per_day))
                }.toString()
            }
        }

        private fun priceForOption(option: Option): String {
            return (presenter as OptionsPresenter).formatPrice(option.price.value)
        }

        private fun priceForOptionDaily(option: Option): String {
            return (presenter as OptionsPresenter).formatPrice(option.price.dailyPrice)
        }

        /**
         * The price for one seat type row: its total for the chosen count, or, when that total is
         * 0, its daily price per day with the label disabled.
         */
        private fun priceFor(
            numberWrapper: BabySeatOption.OptionWithNumber,
            priceTextView: TextView
        ) {
            val price = numberWrapper.baseOption.price
            // A total of 0 covers both a count of 0 and a free seat type.
            when (price.value * numberWrapper.selectedNumber) {
                0 -> {
                    priceTextView.text = context.getString(
                        R.string.concat,
                        (presenter as OptionsPresenter).formatPrice(price.dailyPrice),
                        context.getString(R.string.price_per_day)
                    )
                    priceTextView.isEnabled = false
                }
                else -> {
                    priceTextView.text = (presenter as OptionsPresenter).formatPrice(price.value * numberWrapper.selectedNumber)
                    priceTextView.isEnabled = true
                }
            }
        }

        /**
         * Checking rebuilds one stepper row per seat type from the current counts. Unchecking
         * hides the rows, resets every count to 0 and refreshes the group price. Counts live on
         * the seat type wrappers, so they survive rebinds.
         */
        fun toggleBabySeats(holder: RecyclerView.ViewHolder, babySeatOption: BabySeatOption, isChecked: Boolean) {
            holder as BabySeatOptionViewHolder
            holder.babySeatLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                val priceTextView = holder.priceTextView
                holder.babySeatLayout.apply {
                    // Rows are removed first so repeated checks do not stack duplicates.
                    removeAllViews()
                    val layoutInflater = LayoutInflater.from(this@OptionsViewProxy.context)
                    babySeatOption.options.forEachIndexed { index, numberWrapper ->
                        val babySeatBinding =
                            ItemOptionBabySeatBinding.inflate(layoutInflater, this, false)
                        babySeatBinding.babySeatTitleTextview.text =
                            numberWrapper.baseOption.name
                        babySeatBinding.babySeatSubtitleTextview.text =
                            numberWrapper.baseOption.description
                        babySeatBinding.babySeatCountStepper.setCount(numberWrapper.selectedNumber)
                        babySeatBinding.babySeatCountStepper.setListener(object : StepperView.Listener {
                            override fun onCountChanged(stepperView: StepperView, count: Int) {
                                // A stepper change updates the wrapper's count, that row's price,
                                // the group total and the CTA label. priceWithOption is not
                                // touched, since baby seats are submitted from these counts.
                                numberWrapper.selectedNumber = count
                                priceFor(numberWrapper, babySeatBinding.optionPriceTextview)
                                priceForBabySeats(priceTextView, babySeatOption)
                                updateBottomCtaText()
                            }
                        })
                        babySeatBinding.babySeatCountStepper.setMaxValue(numberWrapper.baseOption.maxAllowed)
                        priceFor(numberWrapper, babySeatBinding.optionPriceTextview)
                        // The separator of the last row is made invisible rather than gone, so its
                        // space is kept.
                        if (index == babySeatOption.options.size - 1) {
                            babySeatBinding.separatorView.visibility = View.INVISIBLE
                        }
                        addView(babySeatBinding.root)
                    }
                }
            } else {
                // Counts are reset only on the unchecked path; the rows themselves are left in
                // place but hidden.
                babySeatOption.options.forEach {
                    it.selectedNumber = 0
                }
                priceForBabySeats(holder.priceTextView, babySeatOption)
            }
        }

        /**
         * Rewrites the mileage price and value labels from priceWithOption and selectedMileage.
         * Before a slider row has been bound, both shared label references are null and nothing
         * happens.
         */
        fun updatePriceInfo() {
            // Update the mileage price and value labels
            val mileagePrice = priceWithOption["MILEAGE_OPTION"]
            // A missing or zero mileage price shows the "included" text.
            if (mileagePrice != null && mileagePrice > 0) {
                mileagePriceView?.run {
                    text = "+ ${(presenter as OptionsPresenter).formatPrice(mileagePrice)}"
                }
            } else {
                // No extra mileage price: shown as included
                mileagePriceView?.run {
                    setText(R.string.package_included)
                }
            }
            // With no selection, the value label shows the minimum mileage.
            if (selectedMileage != -1) {
                mileageValueView?.run {
                    text = (presenter as OptionsPresenter).formatMileage(selectedMileage)
                }
            } else {
                mileageValueView?.run {
                    text = (presenter as OptionsPresenter).formatMileage(minMileage)
                }
            }
        }

        /**
         * Holds the views of a switchable option row.
         */
        inner class OptionViewHolder(binding: ItemOptionBinding) : RecyclerView.ViewHolder(binding.root) {
            val titleTextview: TextView = binding.titleTextview
            val priceTextview: TextView = binding.priceTextview
            val detailTextview: TextView = binding.detailTextview
            val optionSwitch: SwitchCompat = binding.optionSwitch
            val mandatoryTextview: TextView = binding.mandatoryTextview
        }

        /**
         * Holds the group switch, group texts and the container the seat stepper rows are added
         * to.
         */
        private inner class BabySeatOptionViewHolder(
            binding: ItemOptionBabySeatContainerBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            val babySeatLayout: LinearLayout = binding.babySeatLayout
            val optionSwitch: SwitchCompat = binding.optionSwitch
            val detailTextView: TextView = binding.detailTextview
            val priceTextView: TextView = binding.priceTextview
        }

        /**
         * Holds the slider row's views. Its value and price labels are vars because bind may swap
         * in the shared labels kept by the outer class.
         */
        private inner class SliderMileageViewHolder(
            binding: ItemOptionMileageBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            val titleTextview: TextView = binding.titleTextview
            var mileageTextview: TextView = binding.mileageTextview
            var mileagePrice: TextView = binding.mileagePrice
            val progressBar: SeekBar = binding.progressBar
            val minMileageTextview: TextView = binding.minMileageTextview
            val maxMileageTextview: TextView = binding.maxMileageTextview
            val bralaLinChip: Chip = binding.bralaLinChip
            val detailTextview: TextView = binding.detailTextview

            /**
             * Sets the range labels and the seek bar range, links this holder to the shared labels
             * and restores a saved selection. It then shows either a fixed mileage text, when min
             * equals max, or the adjustable slider with its description.
             */
            fun bind() {
                minMileageTextview.text = minMileage.toString()
                maxMileageTextview.text = maxMileage.toString()

                // The seek bar runs from 0 to maxMileage - minMileage, so progress is mileage
                // above the minimum. Example: 100 to 500 gives max 400.
                val boundedMaxMileage = maxMileage - minMileage
                progressBar.max = boundedMaxMileage

                // The first bound holder's labels become the shared ones. A later holder replaces
                // its own references with the shared labels, so the visibility changes below apply
                // to the shared label.
                mileageValueView?.run {
                    mileageTextview = this@run
                } ?: run {
                    mileageValueView = mileageTextview
                }

                // The same sharing is applied to the price label.
                mileagePriceView?.run {
                    mileagePrice = this@run
                } ?: run {
                    mileagePriceView = mileagePrice
                }

                // Only the first detail view is kept, as the bound for the value label's position.
                if (helpView == null) {
                    helpView = detailTextview
                }

                updatePriceInfo()
                // The listener is attached before progress is restored; that programmatic change
                // arrives with fromUser false and is ignored.
                progressBar.setOnSeekBarChangeListener(seekBarListener)
                // A saved selection moves the thumb to selectedMileage - minMileage; with none,
                // the progress is left as it is.
                when (selectedMileage) {
                    -1 -> {
                    }
                    // Keep the mileage cursor as chosen
                    else -> {
                        progressBar.progress = selectedMileage - minMileage
                    }
                }

                bralaLinChip.setOnClickListener(OptionsClickListener(this@OptionsViewProxy, 2))
                // A fixed mileage hides the slider and its labels and puts the mileage in the
                // title. The detail text also uses the minimum, which here is the same value.
                if (maxMileage == minMileage) {
                    progressBar.visibility = View.GONE

                    mileageTextview.visibility = View.GONE
                    minMileageTextview.visibility = View.GONE
                    maxMileageTextview.visibility = View.GONE
                    titleTextview.text = context.getString(
                        R.string.mileage_start,
                        maxMileage.toString()
                    )

                    val sentence = context.getString(
                        R.string.adjust_distance_max,
                        minMileage.toString()
                    )
                    VirtuoEmphasizeText.create(detailTextview.context).run {
                        append(sentence)
                        applyTo(detailTextview)
                    }
                } else {
                    titleTextview.setText(R.string.adjust_distance)
                    minMileageTextview.visibility = View.VISIBLE
                    maxMileageTextview.visibility = View.VISIBLE
                    progressBar.visibility = View.VISIBLE
                    mileageTextview.visibility = View.VISIBLE

                    // A car charged at the customer's cost gets the description that mentions it.
                    val description = if (options.any { it is ChargingOption.Paid }) {
                        context.getString(
                            R.string.ev_paid_charge_adjust_distance_description,
                            (presenter as OptionsPresenter).formatMileage(minMileage),
                            (presenter as OptionsPresenter).formatMileage(recommendedMileage)
                        )
                    } else {
                        context.getString(
                            R.string.adjust_distance_description,
                            (presenter as OptionsPresenter).formatMileage(minMileage),
                            (presenter as OptionsPresenter).formatMileage(recommendedMileage)
                        )
                    }

                    VirtuoEmphasizeText.create(detailTextview.context).run {
                        append(description)
                        applyTo(detailTextview)
                    }
                }
            }
        }
    }
}
