/*
 * Binds the insurance list and the no-protection button, and turns the booking header's ready
 * action into navigation. Item taps go straight to the presenter, and the no-protection button
 * stores the no-protection insurance and proceeds. When the header is ready, a booking being
 * modified gets option codes written into the update manager before the screen is left with a back
 * press. A new booking either proceeds or, when no real protection is chosen and a no-protection
 * option exists, opens the confirmation modal. Several steps cast the presenter and data provider
 * to their concrete classes to reach members the interfaces lack.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import com.briraren.app.core.model.server.Option
import com.briraren.app.databinding.FragmentInsurancesWithHeaderBinding
import com.briraren.app.ui.presentation.screens.insurances.InsuranceItem
import com.briraren.app.ui.presentation.screens.insurances.InsurancesAdapter
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesInteraction
import com.briraren.app.ui.viewproxy.BaseBookingHeaderViewProxy

class InsurancesWithHeaderViewProxy(viewBinding: FragmentInsurancesWithHeaderBinding):
    BaseBookingHeaderViewProxy<InsurancesWithHeaderDef.IPresenter>(
        viewBinding,
        viewBinding.bookingHeader,
        viewBinding.stickyFooter
    ),
    InsurancesWithHeaderDef.IView,
    InsurancesInteraction {

    val binding: FragmentInsurancesWithHeaderBinding = viewBinding
    /**
     * The adapter reports taps back to this proxy, which forwards them to the presenter.
     */
    val insurancesAdapter = InsurancesAdapter(context, this)

    init {
        viewBinding.recyclerView.adapter = insurancesAdapter
        // This button skips the no-protection modal and proceeds with the no-protection
        // insurance in place of the one currently selected.
        viewBinding.selectNoProtection.setOnClickListener {
            (getPresenter() as InsurancesWithHeaderPresenter).run {
                // If no such option exists, nothing is saved and the current selection is used as
                // is.
                dataProvider.availableOptions.firstOrNull { it.isInsurance && it.protectionType == Option.ProtectionType.None }
                    ?.let { dataProvider.saveInsuranceId(it.id, null) }
                proceedWithSelectedInsurance()
            }
        }
    }

    override fun selectInsurance(insuranceItem: InsuranceItem) {
        getPresenter().selectInsurance(insuranceItem)
    }

    override fun toggleInsurance(insuranceItem: InsuranceItem) {
        getPresenter().toggleInsurance(insuranceItem)
    }

    override fun onBookingHeaderReady() {
        val presenter = getPresenter() as InsurancesWithHeaderPresenter
        val isModifyBooking = presenter.mode is InsurancesFragment.InsurancesMode.ModifyBooking

        // The cast is needed because updateBookingManager and selectedBelvoTorId belong to the
        // concrete provider, not to IDataProvider.
        val dataProvider = presenter.dataProvider as InsurancesWithHeaderDataProvider
        if (isModifyBooking) {
            with(dataProvider) {
                // Only the options that differ from the current booking are sent for update
                val booked = updateBookingManager.booking?.options.orEmpty()
                val bookedInsurance = booked.find { it.isInsurance }
                val bookedBelvoTor = booked.find { it.isBelvoTor }
                // Compares protection types, not ids: with nothing booked and the selected id
                // absent from availableOptions, both sides are null, so no change is seen.
                val insuranceChanged = bookedInsurance?.protectionType != availableOptions.find { it.id == selectedInsuranceId }?.protectionType
                // Only presence matters: a booked belvoTor with no selected id, or the reverse,
                // counts as a change.
                val belvoTorChanged = (bookedBelvoTor != null) != (selectedBelvoTorId != null)

                // When neither option changed, both ids are passed as null, so the manager
                // keeps the booked protections.
                updateBookingManager.primaryOptionCode = selectedInsuranceId.takeIf { insuranceChanged || belvoTorChanged }
                updateBookingManager.secondaryOptionCode = selectedBelvoTorId.takeIf { insuranceChanged || belvoTorChanged }
                updateBookingManager.returnCode = availableOptions.takeIf { insuranceChanged || belvoTorChanged }
                    ?.find { it.isInsurance && it.id == selectedInsuranceId }?.name
                // The extra option name is set only when belvoTor presence changed, while the
                // return code follows either change.
                updateBookingManager.extraOptionCode = availableOptions.takeIf { belvoTorChanged }
                    ?.find { it.isBelvoTor && it.id == selectedBelvoTorId }?.name
                updateBookingManager.refreshRequest()
                presenter.activity.onBackPressed()
            }
        } else {
            with(dataProvider) {
                // With an empty option list nothing happens, so the header action does not
                // navigate.
                availableOptions.takeIf { it.isNotEmpty() }?.let { options ->
                    val selectedInsuranceOption = options.find { it.id == selectedInsuranceId }
                    // Example: with no insurance selected while a no-protection option exists, the
                    // condition is false and the modal opens; with no such option the flow
                    // proceeds regardless.
                    if ((selectedInsuranceOption != null &&
                            selectedInsuranceOption.protectionType != Option.ProtectionType.None) ||
                        !hasNoProtectionOption()
                    ) {
                        presenter.proceedWithSelectedInsurance()
                    } else {
                        presenter.showBookWithNoProtectionModal()
                    }
                }
            }
        }
    }
}
