/*
 * Renders a booking-change screen as pairs of old and new values, striking through the old text
 * whenever the presenter supplies a non-blank new one, and forwards clicks on the edit buttons,
 * cards and toolbar to the presenter. All data is pulled from presenter properties. showProgress
 * fills the fixed fields, calls hideProgress partway through to rebuild the option rows in
 * optionsContainer, and ends with showEmptyState to set up the bottom button. hideProgress
 * compares per-id counts of selected and available options and sets the changed flag that
 * isInputValid reports. Each rebuild clears the container first, so repeated calls replace the
 * rows instead of appending to them.
 */
package com.briraren.app.ui.presentation.screens.updatebooking

import android.annotation.SuppressLint
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentUpdateBookingBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.setStrikeThrough
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import menu.InvoiceMenuClickListener
import org.koin.core.qualifier.named

class UpdateBookingViewProxy(viewBinding: FragmentUpdateBookingBinding) :
    UpdateBookingDef.IView, BaseViewProxy<UpdateBookingPresenter>(viewBinding) {

    /**
     * Keeps the binding with its concrete type so the named views below can be reached directly.
     */
    private val viewBinding: FragmentUpdateBookingBinding = viewBinding

    // Resolved from the Koin environment scope
    private val picassoLoader: PicassoLoader by lazy {
        // Because of lazy, the scope is looked up or created only on the first load call, not at
        // construction.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }
    private val inflater = LayoutInflater.from(context)
    /**
     * Reset to false on every options rebuild and set true only by option-count differences; the
     * mileage comparison strikes text but never touches it.
     */
    private var changed = false

    override val isInputValid: Boolean
        get() = changed

    init {
        viewBinding.toolbar.setOnMenuItemClickListener(InvoiceMenuClickListener(this))
        viewBinding.toolbar.setNavigationOnClickListener { presenter.onBackClicked() }

        viewBinding.button.setOnClickListener { presenter.onValidateClicked() }

        viewBinding.editMileagePackageButton.setOnClickListener {
            presenter.onEditMileagePackageClicked()
        }
        viewBinding.placeCard.setOnClickListener {
            presenter.onEditPlacesQuantityClicked()
        }
        viewBinding.editCarButton.setOnClickListener {
            presenter.onEditCarClicked()
        }
        viewBinding.editTripDaysButton.setOnClickListener {
            presenter.onEditTripDaysClicked()
        }
        viewBinding.trashButton.setOnClickListener {
            presenter.onTrashClicked()
        }
        viewBinding.editInsuranceButton.setOnClickListener {
            presenter.onEditInsuranceClicked()
        }
        viewBinding.editReturnDateButton.setOnClickListener {
            presenter.onEditReturnDateClicked()
        }
        viewBinding.childSeatCard.setOnClickListener {
            presenter.onChildSeatClicked()
        }
        viewBinding.editDepartureDateButton.setOnClickListener {
            presenter.onEditDepartureDateClicked()
        }
        viewBinding.editDepartureAirportButton.setOnClickListener {
            presenter.onEditDepartureAirportClicked()
        }
        viewBinding.editReturnAirportButton.setOnClickListener {
            presenter.onEditsReturnAirportClicked()
        }
        viewBinding.airportCard.setOnClickListener {
            presenter.onDropOffClicked()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showProgress() {
        // Fills the old-value texts and the car image; the later load in the car section replaces
        // this image.
        viewBinding.placeCard.isVisible = presenter.isPriceChanged
        viewBinding.oldPlaceTextview.text = presenter.parkingName
        viewBinding.oldDepartureDateTextview.text = presenter.placeName
        viewBinding.oldReturnDateTextview.text = presenter.completeStartDate
        viewBinding.oldInsuranceTextview.text =
            "${context.getString(R.string.update_booking_insurance)} ${presenter.completeStartHour}"
        viewBinding.oldCarTextview.text = presenter.modifiedCar

        picassoLoader.load(viewBinding.carImageview, presenter.idDropOffAirport)

        val modifiedCouponText = presenter.completeEndDate
        val modifiedAirport = presenter.modifiedAirport
        viewBinding.airportCard.isVisible = modifiedCouponText.isNotBlank()
        viewBinding.oldAirportTextview.text = modifiedCouponText
        viewBinding.newAirportTextview.text = modifiedAirport
        viewBinding.newAirportTextview.isVisible = modifiedAirport.isNotBlank()
        viewBinding.oldAirportTextview.setStrikeThrough(modifiedAirport.isNotBlank())
        // Rebuilds the option rows and resets changed before the remaining fields are filled, so
        // the later sections cannot affect isInputValid.
        hideProgress()

        // Start date
        val completeStartDateText = presenter.completeStartDateText
        viewBinding.newDepartureDateTextview.text = completeStartDateText
        viewBinding.newDepartureDateTextview.isVisible = completeStartDateText.isNotBlank()
        viewBinding.oldDepartureDateTextview.setStrikeThrough(completeStartDateText.isNotBlank())

        // End date
        val completeEndDateText = presenter.completeEndDateText
        viewBinding.newReturnDateTextview.text = completeEndDateText
        viewBinding.newReturnDateTextview.isVisible = completeEndDateText.isNotBlank()
        viewBinding.oldReturnDateTextview.setStrikeThrough(completeEndDateText.isNotBlank())

        // Place
        val modifiedPlace = presenter.modifiedPlace
        viewBinding.newPlaceTextview.text = modifiedPlace
        // modifiedPlace may be null, so a null value is both shown as empty text and treated as
        // "no new place".
        viewBinding.newPlaceTextview.isVisible = !modifiedPlace.isNullOrBlank()
        viewBinding.oldPlaceTextview.setStrikeThrough(!modifiedPlace.isNullOrBlank())

        // Car
        val note = presenter.note
        val hasNote = !note.isNullOrBlank()
        // With a non-blank note the image comes from couponName; otherwise it reloads the same
        // idDropOffAirport value as the first load.
        val url = if (hasNote) presenter.couponName else presenter.idDropOffAirport
        picassoLoader.load(viewBinding.carImageview, url)
        viewBinding.newCarTextview.text = note
        viewBinding.newCarTextview.isVisible = hasNote
        viewBinding.oldCarTextview.setStrikeThrough(hasNote)

        // Insurance
        val oldInsurance = presenter.insurance
        // The new insurance text is always set but only made visible, with the old one struck,
        // when the value is non-blank.
        viewBinding.newInsuranceTextview.text = "${context.getString(R.string.update_booking_insurance)} $oldInsurance"
        viewBinding.oldInsuranceTextview.setStrikeThrough(oldInsurance.isNotBlank())
        viewBinding.newInsuranceTextview.isVisible = oldInsurance.isNotBlank()

        showEmptyState()
    }

    override fun setLoading(loading: Boolean) {
        // Disables validation while loading so the confirm action cannot be triggered twice.
        viewBinding.button.isEnabled = !loading
    }

    @SuppressLint("StringFormatMatches")
    override fun hideProgress() {
        // Clearing first lets this method run repeatedly without duplicating rows.
        viewBinding.optionsContainer.removeAllViews()
        changed = false

        // Mileage package modification
        val initialMileage = presenter.durationDays
        val tvInitialNbKmMileage = addOptionView(context.getString(R.string.update_booking_mileage_package, initialMileage))
        val modifiedMileage = presenter.passengerCount
        // passengerCount is compared after toInt, so a stored 200 against durationDays 200 adds no
        // row, while 300 adds a "300" row and strikes the "200" one.
        if (modifiedMileage != null && modifiedMileage.toInt() != initialMileage) {
            val tvModifiedNbKmMileage = context.getString(R.string.update_booking_mileage_package, modifiedMileage.toInt())
            addUpdatedOptionView(tvModifiedNbKmMileage)
            // Assignment replaces all existing paint flags of the view with strike-through alone.
            tvInitialNbKmMileage.paintFlags = STRIKE_THRU_TEXT_FLAG
        }

        val selectedOptions = presenter.selectedOptions
        val initialOptions = HashMap<String, Int>()
        for (option in selectedOptions) {
            // countOf returns the running count, so ids [a, a, b] become {a=2, b=1}.
            initialOptions[option.id] = countOf(initialOptions, option) + 1
        }

        val availableOptions = presenter.availableOptions
        val isLoading = presenter.isLoading
        val modifiedOptions = HashMap<String, Int>()
        for (option in availableOptions) {
            modifiedOptions[option.id] = countOf(modifiedOptions, option) + 1
        }

        // Initial options and their modifications
        initialOptions.forEach {
            // Cannot throw, because every key was taken from selectedOptions; hidden or included
            // options get no row at all.
            val option = selectedOptions.first { option -> it.key == option.id }
            if (!option.isHidden && !option.isIncluded) {
                val previousOptionTextView =
                    addOptionView("${option.name} : ${it.value}")

                // Example: initial a=2 and modified a=1 give a struck "A : 2" followed by an added
                // "A : 1".
                if (modifiedOptions.containsKey(it.key) && it.value != modifiedOptions[it.key]) {
                    addUpdatedOptionView("${option.name} : ${modifiedOptions[it.key]}")
                    changed = true
                    previousOptionTextView.paintFlags = STRIKE_THRU_TEXT_FLAG
                }
                // && binds tighter than ||, so while loading every visible option gets a "0" row;
                // otherwise an option missing from a non-empty modified map is shown as removed,
                // and an empty modified map leaves the initial rows untouched.
                if (isLoading || modifiedOptions.isNotEmpty() && modifiedOptions[it.key] == null) {
                    addUpdatedOptionView("${option.name} : 0")
                    changed = true
                    previousOptionTextView.paintFlags = STRIKE_THRU_TEXT_FLAG
                }
            }
        }

        // Option only in modified options
        modifiedOptions
            .filterKeys { !initialOptions.containsKey(it) }
            .forEach {
                // Cannot throw, since the key came from availableOptions; unlike the loop above,
                // no isHidden or isIncluded check applies to these additions.
                val option = availableOptions.first { option -> it.key == option.id }
                addUpdatedOptionView("${option.name} : ${modifiedOptions[it.key]}")
                changed = true
            }
    }

    /**
     * Shows the given car text as the new value and strikes the old car text, independent of the
     * note check in showProgress.
     */
    override fun showMessage(modifiedCar: String) {
        viewBinding.newCarTextview.isVisible = true
        viewBinding.newCarTextview.text = modifiedCar
        viewBinding.oldCarTextview.paintFlags = STRIKE_THRU_TEXT_FLAG
    }

    override fun showEmptyState() {
        val parkingName = presenter.selectedParking
        // The button appears only when modification is allowed and selectedParking is non-empty;
        // the card's bottom margin of 100dp or 20dp follows the button's visibility.
        if (presenter.isModificationAllowed && parkingName.isNotEmpty()) {
            viewBinding.button.isVisible = true
            viewBinding.buttonBackground.isVisible = true
            (viewBinding.childSeatCard.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = AndroidUtil.dpToPx(100)
            // The same-price label is a fixed resource, while the other label formats parkingName
            // into update_booking_cta and applies the bold rounded-button text appearance through
            // VirtuoEmphasizeText.
            if (presenter.isApiSameCall) {
                viewBinding.button.setText(R.string.update_booking_confirm_same_price_cta)
            } else {
                val emphasizeText = VirtuoEmphasizeText.from(viewBinding.button.context)
                emphasizeText.append(context.getString(R.string.update_booking_cta, parkingName))
                emphasizeText.textAppearance = R.style.TextAppearance_Catalina_RoundedButton_Bold
                emphasizeText.applyTo(viewBinding.button)
            }
        } else {
            viewBinding.button.isVisible = false
            viewBinding.buttonBackground.isVisible = false
            (viewBinding.childSeatCard.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = AndroidUtil.dpToPx(20)
        }
    }

    /**
     * Same as addOptionView, but inflates the layout used for modified values.
     */
    private fun addUpdatedOptionView(text: String) = addOptionView(text, true)

    private fun addOptionView(
        text: String,
        modification: Boolean = false
    ): TextView {
        val container = viewBinding.optionsContainer
        // Inflates without attaching, then adds the view explicitly; the cast below requires each
        // layout's root to be a TextView.
        val view = inflater.inflate(
            if (modification) {
                R.layout.item_option_updated_booking
            } else {
                R.layout.item_option_update_booking
            },
            container,
            false
        )
        container.addView(view)
        val textView = view as TextView
        textView.text = text
        // Returned so callers can strike the row once a modified value is added after it.
        return textView
    }

    // Current count stored for the option's id, 0 if absent
    private fun countOf(map: HashMap<String, Int>, option: Option): Int =
        map.entries.firstOrNull { option.id == it.key }?.value ?: 0
}
