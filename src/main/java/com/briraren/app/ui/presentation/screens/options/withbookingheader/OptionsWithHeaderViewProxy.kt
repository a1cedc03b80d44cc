/*
 * Drives the booking-flow options screen: a RecyclerView adapter renders a mixed list of mileage
 * slider, option rows, baby-seat, charging and section-title items, and a seek-bar listener turns
 * slider progress into a chosen mileage. The proxy and its adapter share priceByOption, whose keys
 * mark chosen items and whose values hold prices or counts, plus the mileage fields and the slider
 * text views captured at bind time. The options list must be assigned before the adapter is used.
 * onBookingHeaderReady then gathers the chosen options and distance, saves them through the data
 * provider, and either moves on to the insurances screen or shows an error.
 */
package com.briraren.app.ui.presentation.screens.options.withbookingheader

import com.virtuo.customer.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.databinding.FragmentOptionsWithHeaderBinding
import com.briraren.app.databinding.ItemOptionBabySeatContainerBinding
import com.briraren.app.databinding.ItemOptionBinding
import com.briraren.app.databinding.ItemOptionChargeVehicleBinding
import com.briraren.app.databinding.ItemOptionMileageBinding
import com.briraren.app.databinding.ItemOptionScreenTitleBinding
import com.briraren.app.ui.presentation.dataprovider.BaseBookingFlowHeaderDataProvider
import com.briraren.app.ui.presentation.presenter.showErrorDialog
import com.briraren.app.ui.presentation.screens.insurances.withbookingheader.InsurancesWithHeaderFragment
import com.briraren.app.ui.presentation.screens.options.BabySeatOptionViewHolder
import com.briraren.app.ui.presentation.screens.options.ChargingOption
import com.briraren.app.ui.presentation.screens.options.OptionChangeType
import com.briraren.app.ui.presentation.screens.options.OptionListInteractionInterface
import com.briraren.app.ui.presentation.screens.options.OptionView
import com.briraren.app.ui.presentation.screens.options.OptionViewHolder
import com.briraren.app.ui.presentation.screens.options.OptionsFragment.OptionsMode
import com.briraren.app.ui.presentation.screens.options.SectionTitleViewHolder
import com.briraren.app.ui.presentation.screens.options.VehicleChargeViewHolder
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.viewproxy.BaseBookingHeaderViewProxy

import java.util.HashMap

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Header and sticky footer come from the same binding. The presenter is cast to
 * OptionsWithHeaderPresenter throughout, so any other IPresenter implementation would fail those
 * casts at runtime.
 */
class OptionsWithHeaderViewProxy constructor(viewBinding: FragmentOptionsWithHeaderBinding) : BaseBookingHeaderViewProxy<OptionsWithHeaderDef.IPresenter>(viewBinding, viewBinding.bookingHeader, viewBinding.stickyFooter), OptionsWithHeaderDef.IView {

    /**
     * An Int entry is the mileage slider. ChargingOption, BabySeatOption and String entries are
     * their own rows, and anything else is treated as an OptionView. Because it is lateinit,
     * reading it before assignment throws.
     */
    lateinit var options: List<Any>
    val binding = viewBinding

    /**
     * Nullable, so the seek listener skips the header refresh until an adapter is set.
     */
    var adapter: OptionsAdapter? = null

    /**
     * Keys double as the selection record read by isOptionSelected. Values are option prices,
     * stepper counts from setOptionNumber, or the mileage surcharge under MILEAGE_OPTION.
     */
    private val priceByOption = HashMap<String, Int?>()
    /**
     * The slider spans availableMileage - minMileage; maxMileage is only shown in the range text.
     */
    var minMileage: Int = 0
    var maxMileage: Int = 0
    var availableMileage: Int = 0
    /**
     * -1 means no mileage has been chosen yet, and readers then fall back to minMileage.
     */
    var selectedMileage: Int = -1
    /**
     * Price per unit of mileage above minMileage; for example, 40 extra units at 5 gives 200 under
     * MILEAGE_OPTION.
     */
    var mileagePrice: Int = 0
    /**
     * Captured from the bound slider row so the seek listener and updateHeaderTexts can update it;
     * until that row is bound, their safe calls do nothing.
     */
    private var mileageTextView: TextView? = null
    private var mileagePriceTextView: TextView? = null
    /**
     * Set once, from the first bound slider row, and used as the right-hand limit when shifting
     * the mileage label.
     */
    private var detailView: View? = null

    /**
     * Binds the options list by entry type; its interactionInterface lets option rows write into
     * priceByOption and into the presenter's selectedOptions.
     */
    inner class OptionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val interactionInterface = object : OptionListInteractionInterface {
            // Storing the count also makes isOptionSelected return true for this id.
            override fun setOptionNumber(number: Int, optionId: String) {
                priceByOption[optionId] = number
            }

            override fun isOptionSelected(optionId: String): Boolean {
                return priceByOption.containsKey(optionId)
            }

            // Sets isSelected on the first OptionView with this id; an id that is not in the list
            // changes nothing. The analytics event fires only while presenter.hasPendingUpdate is
            // false and then sets it, so repeated toggles are tracked once until that flag is
            // cleared elsewhere.
            override fun setOptionEnabled(optionId: String, enable: Boolean) {
                val presenter = (presenter as OptionsWithHeaderPresenter)
                if ("additionnal-driver" == optionId) {
                    if (!presenter.hasPendingUpdate) {
                        presenter.hasPendingUpdate = true
                        presenter.analyticsManager.trackEvent(AnalyticsEvent("Voucher add AD selected", "voucher_addAD_selected"))
                    }
                }

                for (option in options) {
                    if (option !is OptionView) {
                        continue
                    }

                    if (option.optionId == optionId) {
                        option.isSelected = enable
                        // A switched-off option keeps no price entry.
                        if (!enable) priceByOption.remove(optionId)
                        break
                    }
                }
            }

            // Dropping the entry makes isOptionSelected false for this id until it is set again.
            override fun onOptionClicked(optionId: String) {
                priceByOption.remove(optionId)
            }

            // Uses the header data provider so rows and header format prices the same way.
            override fun formatPrice(amount: Int): String {
                return ((presenter as OptionsWithHeaderPresenter).dataProvider as BaseBookingFlowHeaderDataProvider<*>).formatPrice(amount)
            }

            // Keeps one list entry per unit: Enable and IncreaseNumber append a copy, Disable
            // removes every copy with this id, and any other change removes only the first copy
            // (nothing if none exists). For example, two increases and one decrease leave one
            // copy.
            override fun onOptionChanged(modifiedOption: Option, optionChange: OptionChangeType) {
                val presenter = (presenter as OptionsWithHeaderPresenter)
                val selectedOptions = presenter.selectedOptions

                if (optionChange == OptionChangeType.Enable || optionChange == OptionChangeType.IncreaseNumber) {
                    selectedOptions.add(modifiedOption)
                } else if (optionChange == OptionChangeType.Disable) {
                    selectedOptions.removeAll { it.id == modifiedOption.id }
                } else {
                    val index = selectedOptions.indexOfFirst { it.id == modifiedOption.id }
                    if (index != -1) {
                        selectedOptions.removeAt(index)
                    }
                }

            }

        }

        // view types: 1 mileage slider, 2 option, 3 baby seat, 4 charging, 5 section title
        override fun getItemViewType(position: Int): Int {
            // An Int entry is returned as-is, so its value must match the slider type in
            // onCreateViewHolder. The checks run in order, and 2 is the fallback for OptionView
            // rows.
            val item = options[position]

            if (item is Int) {
                return item
            }

            if (item is ChargingOption) {
                return 4
            }

            if (item is BabySeatOption) {
                return 3
            }

            if (item is String) {
                return 5
            }

            return 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)

            return when (viewType) {
                1 -> SliderMileageViewHolder(ItemOptionMileageBinding.inflate(inflater, parent, false))
                // The map button listener is attached at creation rather than on bind, so each
                // holder gets it once.
                4 -> VehicleChargeViewHolder(ItemOptionChargeVehicleBinding.inflate(inflater, parent, false)).also { vehicleChargeViewHolder ->
                    vehicleChargeViewHolder.viewBinding.seeTheMap.setOnClickListener {
                        (presenter as OptionsWithHeaderPresenter).onSeeChargingMapClicked()
                    }
                }

                3 -> BabySeatOptionViewHolder(ItemOptionBabySeatContainerBinding.inflate(inflater, parent, false), interactionInterface)
                5 -> SectionTitleViewHolder(ItemOptionScreenTitleBinding.inflate(inflater, parent, false))
                else -> OptionViewHolder(ItemOptionBinding.inflate(inflater, parent, false), interactionInterface)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // Slider progress counts mileage above the minimum: with minimum 100 and available
            // 300, the bar runs from 0 to 200 and the labels show 100 and 300.
            if (holder is SliderMileageViewHolder) {

                holder.minTextview.text = minMileage.toString()

                holder.maxTextview.text = availableMileage.toString()

                val max = availableMileage - minMileage

                holder.slider.max = max

                mileageTextView = holder.mileageTextview

                mileagePriceTextView = holder.mileagePriceTextview

                if (detailView == null) {
                    detailView = holder.detailTextview
                }

                // Runs before the listener is attached so the labels show the current price and
                // mileage even if the slider is never moved.
                updateHeaderTexts()

                holder.slider.setOnSeekBarChangeListener(seekBarListener)

                // Setting progress from code calls the listener with fromUser false, so the
                // mileage and price are not recomputed here.
                if (selectedMileage != -1) {
                    holder.slider.progress = selectedMileage - minMileage
                }

                holder.helpButton.setOnClickListener {
                    (presenter as OptionsWithHeaderPresenter).showHelpDialog()
                }

                // Equal bounds give a zero-length slider, so the range controls are hidden and the
                // fixed-mileage explanation is shown instead.
                if (availableMileage == minMileage) {
                    holder.slider.visibility = View.GONE
                    holder.mileageTextview.visibility = View.GONE
                    holder.minTextview.visibility = View.GONE
                    holder.maxTextview.visibility = View.GONE

                    holder.explanationsTextview.text = context.getString(R.string.options_mileage_fixed_explanation, availableMileage.toString())
                    val emphasizeText = VirtuoEmphasizeText.create(holder.detailTextview.context)
                    emphasizeText.emphasize(context.getString(R.string.options_mileage_included_detail, minMileage.toString()))
                    emphasizeText.setItalic(true)
                    emphasizeText.applyTo(holder.detailTextview)

                } else {
                    holder.explanationsTextview.setText(R.string.options_mileage_slider_explanation)

                    // Visibility is restored explicitly because a reused holder may have been
                    // hidden by the fixed-mileage branch.
                    holder.minTextview.visibility = View.VISIBLE
                    holder.maxTextview.visibility = View.VISIBLE
                    holder.slider.visibility = View.VISIBLE
                    holder.mileageTextview.visibility = View.VISIBLE

                    // The detail names the price of the extra km when there is one.
                    val text = if (mileagePrice > 0) {
                        context.getString(R.string.options_mileage_range_detail, (presenter as OptionsWithHeaderPresenter).formatMileage(minMileage), (presenter as OptionsWithHeaderPresenter).formatMileage(maxMileage))
                    } else {
                        context.getString(R.string.options_mileage_range, (presenter as OptionsWithHeaderPresenter).formatMileage(minMileage), (presenter as OptionsWithHeaderPresenter).formatMileage(maxMileage))
                    }

                    val emphasizeText = VirtuoEmphasizeText.create(holder.detailTextview.context)
                    emphasizeText.emphasize(text)
                    emphasizeText.setItalic(true)
                    emphasizeText.applyTo(holder.detailTextview)
                }

            } else if (holder is OptionViewHolder) {
                // The cast relies on getItemViewType having chosen this holder from the same entry
                // type.
                val option = options[position] as OptionView
                holder.bind(option)
            } else if (holder is BabySeatOptionViewHolder) {
                val babySeatOption = options[position] as BabySeatOption
                holder.bind(babySeatOption)
            } else if (holder is VehicleChargeViewHolder) {
                // getOrNull with a safe cast binds nothing if the entry is missing or of another
                // type.
                val chargingOption = options.getOrNull(position) as? ChargingOption?
                chargingOption?.let {
                    // When this flag is set, the alternate title and description strings are used
                    // and the map button is hidden.
                    val tesla = it.isOnlyShowTeslaCharger()
                    holder.viewBinding.apply {
                        when (it) {
                            is ChargingOption.Free -> {
                                chargeTitle.setText(if (tesla) R.string.option_ev_free_charge_tesla_title else R.string.option_ev_free_charge_title)
                                chargeDetail.setText(if (tesla) R.string.option_ev_free_charge_tesla_description else R.string.option_ev_free_charge_description)
                                price.setText(R.string.option_ev_free_charge_price)
                            }
                            is ChargingOption.Paid -> {
                                chargeTitle.setText(if (tesla) R.string.option_ev_paid_charge_tesla_title else R.string.option_ev_paid_charge_title)
                                chargeDetail.setText(if (tesla) R.string.option_ev_paid_charge_tesla_description else R.string.option_ev_paid_charge_description)
                                // The paid price string is filled with the option's per-unit
                                // charge price and its mileage unit.
                                price.text = context.getString(R.string.option_ev_paid_charge_price, it.chargePricePerMileage, it.mileageUnit)
                            }
                        }
                        seeTheMap.visibility = if (!tesla) View.VISIBLE else View.GONE
                    }
                }
            } else if (holder is SectionTitleViewHolder) {
                val sectionTitle = options.getOrNull(position) as? String?
                sectionTitle?.let {
                    holder.binding.root.text = sectionTitle
                }
            }
        }

        /**
         * Shows "+ price" only for a positive MILEAGE_OPTION entry; a missing, null or zero entry
         * shows the included label. The mileage label shows selectedMileage, or minMileage while
         * none is chosen.
         */
        fun updateHeaderTexts() {

            val price = priceByOption["MILEAGE_OPTION"]

            if (price != null && price > 0) {
                mileagePriceTextView?.text = "+ " + ((presenter as OptionsWithHeaderPresenter).dataProvider as BaseBookingFlowHeaderDataProvider<*>).formatPrice(price)
            } else {
                mileagePriceTextView?.setText(R.string.booking_option_included)
            }

            if (selectedMileage != -1) {
                mileageTextView?.text = (presenter as OptionsWithHeaderPresenter).formatMileage(selectedMileage)
            } else {
                mileageTextView?.text = (presenter as OptionsWithHeaderPresenter).formatMileage(minMileage)
            }
        }

        override fun getItemCount(): Int {
            return options.size
        }

        inner class SliderMileageViewHolder(itemOptionMileageBinding: ItemOptionMileageBinding) : RecyclerView.ViewHolder(itemOptionMileageBinding.root) {
            val explanationsTextview: TextView = itemOptionMileageBinding.titleTextview
            val mileageTextview: TextView = itemOptionMileageBinding.mileageTextview
            val mileagePriceTextview: TextView = itemOptionMileageBinding.mileagePrice
            val slider: SeekBar = itemOptionMileageBinding.progressBar
            val minTextview: TextView = itemOptionMileageBinding.minMileageTextview
            val maxTextview: TextView = itemOptionMileageBinding.maxMileageTextview
            val helpButton: Chip = itemOptionMileageBinding.bralaLinChip
            val detailTextview: TextView = itemOptionMileageBinding.detailTextview
        }

    }


    /**
     * Adds or overwrites entries only: the slider entry gets (selectedMileage - minMileage) *
     * mileagePrice, or 0 while unset, and each selected OptionView that is neither free nor
     * already paid gets its price amount. Deselected options keep any entry they had, since
     * removal happens in setOptionEnabled and onOptionClicked.
     */
    fun updatePriceMap() {
        val filteredOptions = arrayListOf<Any>()

        // Section titles are dropped first so they never reach the OptionView cast below.
        options.forEach {
            if (it !is String) {
                filteredOptions.add(it)
            }
        }

        filteredOptions.forEach { optionItem ->
            if (optionItem is Int) {
                priceByOption["MILEAGE_OPTION"] = if (selectedMileage == -1) {
                    0
                } else {
                    (selectedMileage - minMileage) * mileagePrice
                }
            } else if (optionItem is ChargingOption || optionItem is BabySeatOption) {
                // charging and baby seat options are not priced here
            } else {
                // Anything left is cast to OptionView, which is the same assumption
                // getItemViewType makes.
                val optionView = optionItem as OptionView
                if (optionView.isSelected) {
                    val option = optionView.option as Option
                    if (option.isFree.not() && optionView.isAlreadyPaid.not()) {
                        val optionAmount = option.price.amount
                        priceByOption[optionView.optionId] = optionAmount
                    }
                }
            }
        }
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            // Changes made from code, such as restoring progress in onBindViewHolder, stop here
            // and leave the selection untouched.
            if (fromUser.not()) {
                return
            }

            selectedMileage = if (progress == 0) {
                minMileage
            } else {
                // Example with minMileage 100 and step 10: progress 37 gives 137 / 10 = 13 by
                // integer division. Since 130 is below 137, x becomes 14 and the mileage is 140.
                // Progress 0 maps straight to the minimum.
                val x = ((progress + minMileage) / mileageStep).toFloat().roundToInt()

                // round up to the next mileage step, never going below the minimum mileage
                Math.max(minMileage, (if ((x * mileageStep) < (progress + minMileage)) x + 1 else x) * mileageStep)
            }

            // The mileage is saved with the options when the step is confirmed.

            val actualMileage = selectedMileage - minMileage

            // Only mileage above the minimum is charged: 140 chosen over 100 at 5 each gives 200.
            val finalPrice = (actualMileage * mileagePrice)

            priceByOption["MILEAGE_OPTION"] = finalPrice

            // Refreshes the price and mileage labels from the entry just written.
            adapter?.updateHeaderTexts()

            // moves the mileage label along with the slider thumb, without leaving the detail text bounds
            mileageTextView?.apply {
                // At progress 0, or before the bar has a width, the label returns to its resting
                // position.
                if (seekBar.progress != 0 && seekBar.width != 0) {
                    // The track width minus 32dp is scaled by progress/max, then left padding is
                    // added and a quarter of the label width subtracted. For example, 632px wide
                    // with 32dp as 100px at progress 50 of 200 gives 133 plus padding, minus
                    // width/4.
                    val thumbShift = (seekBar.width - AndroidUtil.dpToPx(32).toInt()) * seekBar.progress / seekBar.max + seekBar.paddingLeft - (width / 4)

                    // This shift puts the label's right edge on the detail view's right edge;
                    // taking the smaller value keeps the label within it.
                    val maxShift = (detailView?.left ?: 0) - (mileageTextView?.left ?: 0) + (detailView?.width ?: 0) - width

                    translationX = min(thumbShift, maxShift).toFloat()
                } else {
                    translationX = 0f
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
        }
    }

    /**
     * Rounding unit the seek listener applies to the chosen mileage; changing it changes which
     * values the slider can produce.
     */
    var mileageStep = 10

    /**
     * Builds the final selection, reports it in CreateBooking mode, and saves options and
     * distance. It continues only when a VehicleResult can be read or built.
     */
    override fun onBookingHeaderReady() {

        // Only the last baby-seat entry is used, and only to tell analytics whether it carries any
        // options.
        val babySeatOption = options.filterIsInstance<BabySeatOption>().lastOrNull()

        val optionsPresenter = (presenter as OptionsWithHeaderPresenter)
        // If the slider was never moved, the minimum distance is booked.
        val distance = if (selectedMileage == -1) {
            minMileage
        } else {
            selectedMileage
        }

        // The chosen extras: mandatory and switched-on options, then each baby seat once per unit.
        val chosenOptions = arrayListOf<Option>()
        // Option rows whose option is null are skipped.
        options.filterIsInstance<OptionView>().filter { it.isSelected }.mapNotNullTo(chosenOptions) { it.option }
        // The seat steppers report each unit added or removed, so a seat chosen twice is listed twice.
        chosenOptions.addAll(optionsPresenter.selectedOptions.filter { it.isBabySeat })

        val mode = optionsPresenter.mode
        // This cast assumes the screen's own data provider type, which supplies saveSelection and
        // the search result.
        val dataProvider = optionsPresenter.dataProvider as OptionsWithHeaderDataProvider

        if (mode is OptionsMode.CreateBooking) {
            val mileageFormated = optionsPresenter.formatMileage(distance)

            // The snow chain counts as applied only when it is among the chosen options.
            val hasAutoSnowChainApplied = chosenOptions.any { it.isSnowChain }

            // The baby-seat flag is false when there is no baby-seat entry or its options are null
            // or empty.
            optionsPresenter.analyticsManager.trackOptionsSelection(mileageFormated, babySeatOption?.options.isNullOrEmpty().not(), hasAutoSnowChainApplied)
        }

        // Saved in every mode and before the vehicle check, so the selection is stored even when
        // the error dialog follows.
        dataProvider.saveSelection(chosenOptions, distance)

        val searchResult = dataProvider.searchResult
        // CreateBooking reads the search manager's result. Other modes build a result from the
        // provider's vehicle and search result, giving null when there is no search result.
        val vehicleResult: VehicleResult? = when (mode) {
            is OptionsMode.CreateBooking -> dataProvider.searchManager.vehicleResult
            else -> searchResult?.let { VehicleResult(dataProvider.vehicle, it) }
        }

        // Logged before the branch, so a later error report shows whether the vehicle or the
        // search result was missing.
        CrashlyticsUtil.log("[Search] Vehicle(code=${dataProvider.vehicle?.code}) result(notNull=${searchResult != null})")

        if (vehicleResult != null) {
            optionsPresenter.showFragment(InsurancesWithHeaderFragment(), true)
        } else {
            // The search result is cleared and a non-fatal exception recorded before the generic
            // error dialog is shown.
            dataProvider.searchManager.clearResult()
            CrashlyticsUtil.recordException(Exception("Unable to continue due to a null VehicleResult"))
            optionsPresenter.showErrorDialog(R.string.generic_error)
        }
    }

}
