/*
 * Fills the fuel bottom sheet once, at creation, from the active booking. It works out the fuel at
 * start in litres, the formatted fuel price and the country's refuelling fee. These go into three
 * emphasized labels for start, debit and credit, each with its own emphasis style. The credit
 * label and its icon show only when the booking started below a full tank. With no booking every
 * value is an empty string and credit is hidden.
 */
package com.briraren.app.ui.presentation.screens.fuel

import com.briraren.presentation.definition.Base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import org.koin.core.component.inject

/**
 * Presenter class for fuel screen.
 *
 * Implementation of [BasePresenter] with [FuelViewProxy] concrete viewProxy and [FuelDataProvider] concrete [BaseDataProvider]
 */
class FuelPresenter(
    provider: FuelDataProvider,
    view: FuelViewProxy,
    private val dialogFragment: BottomSheetDialogFragment,
) : BasePresenter<FuelDef.IDataProvider, Base.IView>(provider, view), FuelDef.IPresenter {
    val preferences: VPreference by inject()

    init {
        val booking = provider.getBooking()
        // A null booking gives false; otherwise any energy_start below 1 shows credit, so an
        // energy_start of exactly 1 hides it.
        val isCreditDisplayed = booking?.run { energy_start < 1 } ?: false

        // Fuel in the tank at start, in litres
        val tankCapacity = booking?.run {
            buildString {
                // The configuration is resolved here only when a booking exists, so without one
                // the configuration lazy is never touched.
                val vehicle = provider.configurationLoaderLazy.value.findVehicle(booking.vehicleCode)
                // Order of precedence: the booking's own capacity, then the configured vehicle,
                // then 0.
                val tankSize = booking.vehicleTankCapacity ?: vehicle?.tankCapacity ?: FuelFragment.DEFAULT_VALUE
                // toInt truncates: energy_start 0.5 with a 45 tank gives 22.5, shown as "22L".
                append((booking.energy_start * tankSize).toInt())
                append('L')
            }
        } ?: ""

        val fuelCanPrice = booking?.run {
            // A booking without energyPrice still yields an empty price string.
            energyPrice?.run {
                PriceUtil.formatCurrency(this, booking.currency)
            } ?: ""
        } ?: ""

        val refuelingFee = booking?.run {
            PriceUtil.formatCurrency(
                provider.configurationLoaderLazy.value.getRefuelingFee(booking.country).price,
                booking.currency,
            )
        } ?: ""

        VirtuoEmphasizeText.create(view.context).apply {
            setFormattedResource(R.string.fuel_modal_body_start, tankCapacity)
            emphasisAppearance = R.style.TextAppearance_Phoenix_ModalContent_Medium
            applyTo(view.binding.startLabel)
        }

        VirtuoEmphasizeText.create(view.context).apply {
            // The debit sentence takes all three values, in the order litres, price, fee.
            setFormattedResource(
                R.string.fuel_modal_body_debit,
                tankCapacity,
                fuelCanPrice,
                refuelingFee,
            )
            emphasisAppearance = R.style.TextAppearance_Phoenix_ModalContent_Medium_Destructive
            applyTo(view.binding.debitLabel)
        }

        VirtuoEmphasizeText.create(view.context).apply {
            setFormattedResource(
                R.string.fuel_modal_body_credit,
                tankCapacity,
                fuelCanPrice,
            )
            emphasisAppearance = R.style.TextAppearance_Phoenix_ModalContent_Medium_Highlight
            applyTo(view.binding.creditLabel)
        }

        // The icon and the label are toggled together so neither shows alone.
        view.binding.creditIcon.visibility = if (isCreditDisplayed) View.VISIBLE else View.GONE
        view.binding.creditLabel.visibility = if (isCreditDisplayed) View.VISIBLE else View.GONE
    }
}
