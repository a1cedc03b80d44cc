/*
 * Fills the confirmation screen once, during construction, from the offset details. With details
 * present, it writes the project description, a formatted CO2e amount and an emphasised
 * equivalence sentence into the bound views. Without details, it only switches the bottom bar
 * category. A later call from either button logs an analytics event and returns to the reservation
 * category.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation

import kotlin.math.roundToInt

import org.koin.core.qualifier.named

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation(tag = "Carbon offset confirmation")
class SollaLorConfirmationPresenter(
    provider: SollaLorConfirmationDataProvider,
    viewProxy: SollaLorConfirmationViewProxy,
    information: SollaLorConfirmationFragment.OffsetInformation?
) : BasePresenter<SollaLorConfirmationDataProvider, SollaLorConfirmationViewProxy>(
    provider,
    viewProxy
), SollaLorConfirmationDef.IPresenter {

    /**
     * Resolved from the Koin environment scope only on first access. A presenter whose buttons are
     * never tapped therefore never does the lookup.
     */
    val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        information?.also {
            val binding = viewProxy.binding
            val description = it.projectName
            binding.co2description.text = viewProxy.context.getString(R.string.carbon_offset_success_description, description)

            val amountOfGramOfCo2e = it.amountOfCO2e
            val amountOfCo2e = VirtuoEmphasizeText
                .create(viewProxy.context)
                .apply {
                    // The amount is in grams. From 1000 up it is shown in kilograms, rounded to
                    // the nearest whole number: 1499 gives "1" and 1500 gives "2". Below that, 999
                    // is shown as "999" in the gram string.
                    if (amountOfGramOfCo2e >= 1000) {
                        setFormattedResource(
                            R.string.carbon_offset_projects_emissions_in_kilograms,
                            (amountOfGramOfCo2e / 1000.0).roundToInt().toString()
                        )
                    } else {
                        setFormattedResource(
                            R.string.carbon_offset_projects_emissions,
                            amountOfGramOfCo2e.toString()
                        )
                    }
                    // Applied after the formatted resource is set, so the styled emphasis covers
                    // the number inserted above.
                    emphasisAppearance = R.style.TextAppearance_Phoenix_SollaLor_Amount
                }
            amountOfCo2e.applyTo(binding.co2Amount)

            val emissionEquFormattedDetails = VirtuoEmphasizeText
                .create(viewProxy.context)
                .apply {
                    setSentence(R.string.carbon_offset_success_emissions_details)
                    emphasisAppearance = R.style.TextAppearance_Phoenix_SollaLor_EmissionSymbol_Equivalent
                }
            emissionEquFormattedDetails.applyTo(binding.co2Symbol)
        } ?: run {
            // Without offset details there is nothing to show, so the bottom bar moves straight to
            // making a reservation.
            selectCategory(BottomBarable.Category.MAKE_RESERVATION)
        }
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(AnalyticsEvent("Close_Offset_Confirmation_Modal"))
        selectCategory(BottomBarable.Category.MAKE_RESERVATION)
        // Returns true on every call, after the event is tracked and the category is switched.
        return true
    }
}
