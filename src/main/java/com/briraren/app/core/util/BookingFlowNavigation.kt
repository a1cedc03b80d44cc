/*
 * Rebuilds the fragment stack of a ContainerActivity so the booking flow lands on a requested
 * step. The rebuild either pops back to an existing screen or pushes the step screens in order:
 * results, then the airport screen or options, then insurances. Whether any fragment implements
 * BookingFlowScreen decides between these paths. The airport screen is built from the car result
 * currently held by SearchManager in the Koin environment scope. Any activity that is not a
 * ContainerActivity is ignored.
 */
package com.briraren.app.core.util

import android.app.Activity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampFragment
import com.briraren.app.ui.presentation.screens.carresults.withbookingheader.CarResultsWithHeaderFragment
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationFragment
import com.briraren.app.ui.presentation.screens.insurances.withbookingheader.InsurancesWithHeaderFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.presentation.screens.options.withbookingheader.OptionsWithHeaderFragment
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampFragment

object BookingFlowNavigation {
    /**
     * Skips the first fragment and checks the rest. Any other activity returns false, because a
     * null chain compared with true is false.
     */
    fun isNotInBookingFlow(activity: Activity) = ((activity as? ContainerActivity)
        ?.supportFragmentManager
        ?.fragments
        ?.drop(1)
        ?.none { it is CalendarRevampFragment || it is SelectProfileRevampFragment || it is CarResultsWithHeaderFragment || it is MakeBookingContainerFragment }) == true

    /**
     * Uses the same rule: true only for a ContainerActivity with no VehicleResultScreen after the
     * first fragment.
     */
    fun hasNoVehicleResults(activity: Activity) = ((activity as? ContainerActivity)
        ?.supportFragmentManager
        ?.fragments
        ?.drop(1)
        ?.none { it is VehicleResultScreen }) == true

    /** The car chosen in the booking being made (the airport step is about its booking). */
    private fun chosenResult(): com.briraren.app.core.model.server.SearchResult.Result? =
        org.koin.core.context.GlobalContext.get()
            .getOrCreateScope("environmentScope", org.koin.core.qualifier.named("Environment"))
            .get<SearchManager>().vehicleResult?.result

    /**
     * Only the results screen is pushed. A non-container activity does nothing.
     */
    fun showCarResults(
        activity: Activity,
        results: List<*>,
        nearestLocations: List<*>,
        nearestDates: List<*>
    ) {
        val containerActivity = activity as? ContainerActivity ?: return

        containerActivity.showFragment(CarResultsWithHeaderFragment())
    }

    fun navigateToStep(activity: Activity, step: SearchManager.Step?, nextStep: SearchManager.Step?, isMobilityEnabled: Boolean = true) {
        // The returns inside run leave navigateToStep itself. Example: step CONFIRM_BOOKING,
        // nextStep OPTIONS and isMobilityEnabled false navigate nowhere.
        var (containerActivity, parameterStep) = run {
            val containerActivity = activity as? ContainerActivity ?: return

            // CONFIRM_BOOKING is replaced by nextStep, which is only used when isMobilityEnabled
            val parameterStep = step.takeIf { it != SearchManager.Step.CONFIRM_BOOKING }
                ?: nextStep
                    ?.takeIf { isMobilityEnabled }
                ?: return

            containerActivity to parameterStep
        }

        // This snapshot is taken before any pop, so every later check tests the stack as it was on
        // entry.
        val screens = containerActivity.supportFragmentManager.fragments

        val hasBookingFlowScreen = screens.any { it is BookingFlowScreen }

        if (hasBookingFlowScreen) {
            // With airport access on the stack, pop to results, then push the airport screen for the
            // airport step, or options and insurances again, stopping at the target step.
            if (isMobilityEnabled && screens.any { it is AirportAccessRevampMeansFragment }) {
                containerActivity.popBackStackTo(CarResultsWithHeaderFragment::class.java.name)

                if (parameterStep == SearchManager.Step.CAR_RESULTS) {
                    return
                }

                // With no chosen result, nothing is pushed and results stay on top.
                if (parameterStep == SearchManager.Step.AIRPORT) {
                    chosenResult()?.let {
                        containerActivity.showFragment(
                            AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.CreateBooking(it))
                        )
                    }

                    return
                }

                containerActivity.showFragment(OptionsWithHeaderFragment())

                if (parameterStep == SearchManager.Step.OPTIONS) {
                    return
                }

                containerActivity.showFragment(InsurancesWithHeaderFragment())

                return
            }

            // Here each step is reached by popping back to a screen already on the stack. Steps
            // not listed leave the stack unchanged.
            when (parameterStep) {
                SearchManager.Step.PROTECTIONS -> containerActivity.popBackStackTo(InsurancesWithHeaderFragment::class.java.name)
                SearchManager.Step.OPTIONS -> containerActivity.popBackStackTo(OptionsWithHeaderFragment::class.java.name)
                SearchManager.Step.CAR_RESULTS -> containerActivity.popBackStackTo(CarResultsWithHeaderFragment::class.java.name)
                SearchManager.Step.AIRPORT -> {
                    containerActivity.popBackStackTo(CarResultsWithHeaderFragment::class.java.name)

                    chosenResult()?.let {
                        containerActivity.showFragment(
                            AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.CreateBooking(it))
                        )
                    }
                }
                // Pops back to an existing location screen. Otherwise it cuts the stack at the
                // first screen found, checking profile, then calendar, else clearing it. A new
                // location screen is then pushed.
                SearchManager.Step.LOCATION_SELECTION -> {
                    if (screens.any { it is ChooseLocationFragment }) {
                        containerActivity.popBackStackTo(ChooseLocationFragment::class.java.name)
                    } else {
                        if (screens.any { it is SelectProfileRevampFragment }) {
                            containerActivity.popBackStackTo(SelectProfileRevampFragment::class.java.name)
                        } else {
                            if (screens.any { it is CalendarRevampFragment }) {
                                containerActivity.popBackStackTo(CalendarRevampFragment::class.java.name)
                            } else {
                                containerActivity.clearBackStack()
                            }
                        }

                        containerActivity.showFragment(ChooseLocationFragment())
                    }
                }
                else -> {}
            }

            return
        } else {
            // Without a booking flow screen, the topmost fragment that is neither the booking
            // container nor a bottom sheet becomes the base to pop back to.
            val previousScreen =
                screens.asReversed().firstOrNull { it !is MakeBookingContainerFragment && it !is BottomSheetDialogFragment }

            if (previousScreen != null) {
                containerActivity.popBackStackTo(previousScreen::class.java.name)
            } else {
                containerActivity.clearBackStack()
            }
        }

        if (parameterStep == SearchManager.Step.LOCATION_SELECTION) {
            containerActivity.showFragment(ChooseLocationFragment())

            return
        }

        // From here screens are pushed in flow order until the target is reached. Example: OPTIONS
        // pushes results, then options, and stops.
        containerActivity.showFragment(CarResultsWithHeaderFragment())

        if (parameterStep == SearchManager.Step.CAR_RESULTS) {
            return
        }

        if (parameterStep == SearchManager.Step.AIRPORT) {
            chosenResult()?.let {
                containerActivity.showFragment(
                    AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.CreateBooking(it))
                )
            }

            return
        }

        containerActivity.showFragment(OptionsWithHeaderFragment())

        if (parameterStep == SearchManager.Step.OPTIONS) {
            return
        }

        // PROTECTIONS, and any other step that reaches here, ends with insurances on top.
        containerActivity.showFragment(InsurancesWithHeaderFragment())
    }

    /**
     * Passing no nextStep with mobility off makes CONFIRM_BOOKING a no-op and skips the
     * airport-access branch.
     */
    fun goToStep(activity: Activity, step: SearchManager.Step) {
        navigateToStep(activity, step, null, false)
    }

    /**
     * Only pops back. Nothing is pushed here.
     */
    fun showInsurances(activity: Activity) {
        val containerActivity = activity as? ContainerActivity ?: return
        containerActivity.popBackStackTo(InsurancesWithHeaderFragment::class.java.name)
    }
}
