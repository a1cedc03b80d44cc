package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import com.briraren.app.core.model.server.Option
import com.briraren.app.databinding.FragmentInsurancesWithHeaderBinding
import com.briraren.app.ui.presentation.screens.insurances.InsuranceAdapterItem
import com.briraren.app.ui.presentation.screens.insurances.InsurancesAdapter
import com.briraren.app.ui.presentation.screens.insurances.InsurancesFragment
import com.briraren.app.ui.presentation.screens.insurances.InsurancesInteraction
import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.viewproxy.BaseBookingHeaderViewProxy

/**
 * Forwards the insurance list's callbacks to the presenter. It is handed to the adapter as that
 * adapter's interaction listener.
 */
class InsurancesWithHeaderViewProxy(viewBinding: FragmentInsurancesWithHeaderBinding):
    BaseBookingHeaderViewProxy<InsurancesWithHeaderDef.IPresenter>(
        viewBinding,
        viewBinding.bookingHeader,
        viewBinding.stickyFooter
    ),
    InsurancesWithHeaderDef.IView,
    InsurancesInteraction {

    val binding: FragmentInsurancesWithHeaderBinding = viewBinding
    val insurancesAdapter = InsurancesAdapter(context, this)

    init {
        viewBinding.recyclerView.adapter = insurancesAdapter
        // This button skips the no-protection modal and proceeds with whatever insurance is
        // currently selected.
        viewBinding.selectNoProtection.setOnClickListener {
            (getPresenter() as InsurancesWithHeaderPresenter).proceedWithSelectedInsurance()
        }
    }

    override fun onProtectionSelected(protection: DisplayableProtection) {
        getPresenter().onProtectionSelected(protection)
    }

    override fun onProtectionChanged(
        protectionId: String,
        protectionName: String?,
        withSnackbar: Boolean
    ) {
        getPresenter().onProtectionChanged(protectionId, protectionName, withSnackbar)
    }

    override fun onInsuranceSelected(insuranceItem: InsuranceAdapterItem.InsuranceItem) {
        getPresenter().onInsuranceSelected(insuranceItem)
    }

    override fun onInsuranceDeselected(insuranceItem: InsuranceAdapterItem.InsuranceItem) {
        getPresenter().onInsuranceDeselected(insuranceItem)
    }

    /**
     * When modifying a booking, this applies the changed options and leaves the screen. Otherwise
     * it either proceeds or asks the user to confirm booking without protection.
     */
    override fun onBookingHeaderReady() {
        val presenter = getPresenter() as InsurancesWithHeaderPresenter
        val isModifyBooking = presenter.mode is InsurancesFragment.InsurancesMode.ModifyBooking

        val dataProvider = presenter.dataProvider as InsurancesWithHeaderDataProvider
        if (isModifyBooking) {
            with(dataProvider) {
                // Only the options that differ from the current booking are sent for update
                val bookedProtection = updateBookingManager.currentOptions.find { it.isProtection }
                val bookedInsurance = updateBookingManager.currentOptions.find { it.isInsurance }
                val protectionChanged = bookedProtection?.id != chosenProtectionId
                val insuranceChanged = bookedInsurance?.id != chosenInsuranceId

                // The protection name is looked up when either option changed, and the insurance
                // name only when the insurance changed. Otherwise both stay null.
                val protectionName = availableOptions.takeIf { protectionChanged || insuranceChanged }
                    ?.find { it.isProtection && it.id == selectedInsuranceId }
                    ?.name
                val insuranceName = availableOptions.takeIf { insuranceChanged }
                    ?.find { it.isInsurance && it.id == chosenInsuranceId }
                    ?.name

                // When neither option changed, both ids are passed as null, so the manager
                // receives nulls for unchanged selections.
                updateBookingManager.updateOptions(
                    selectedInsuranceId.takeIf { protectionChanged || insuranceChanged },
                    chosenInsuranceId.takeIf { protectionChanged || insuranceChanged },
                    protectionName,
                    insuranceName
                )
                (getPresenter() as InsurancesWithHeaderPresenter).getHostActivity().onBackPressed()
            }
        } else {
            with(dataProvider) {
                // With an empty option list, nothing happens: the screen neither proceeds nor
                // shows the modal.
                availableOptions.takeIf { it.isNotEmpty() }?.let { options ->
                    val selectedInsuranceOption = options.find { it.id == selectedInsuranceId }
                    // Proceeds directly when the selected option has a type other than None, or
                    // when no no-protection option is offered. The modal appears only for a None
                    // or unmatched selection while a no-protection option exists.
                    if ((selectedInsuranceOption != null &&
                            selectedInsuranceOption.type != Option.ProtectionType.None) ||
                        !hasNoProtectionOption
                    ) {
                        presenter.proceedWithSelectedInsurance()
                    } else {
                        presenter.showNoProtectionModal()
                    }
                }
            }
        }
    }
}
