/*
 * Holds the state of one voucher redemption flow and decides which screen follows each step.
 * resolveNextStep reads the partner rules of voucherWrapper, the parking that Locations finds for
 * its locationId, useProProfile and the user's pending rental terms, then returns the next
 * VoucherFlowState. It also records each non-error step in flowState, so an Error step can go back
 * to it. buildBurnRequest turns the stored airportAccess into a BurnVoucherRequest, and reset
 * returns most flow fields to their starting values at AddVoucher.
 */
package com.briraren.app.core.manager

import android.os.Parcelable

import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BurnVoucherRequest
import com.briraren.app.core.model.server.CancelVoucherRequest
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.VoucherInfo
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.VLog

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime

class VoucherManager(
    val configurationLoader: ConfigurationLoader,
    val locations: Locations,
) {

    /**
     * Separate from voucherWrapper?.voucherInfo, which is what resolveNextStep reads; hasVoucher
     * checks only this field.
     */
    var voucherInfo: VoucherInfo? = null
    var searchTerm: String? = null
    var voucherWrapper: VoucherWrapper? = null
    var userManager: UserManager? = null
    /**
     * Passed into ConfirmedBooking when resolveNextStep leaves the Burn or Options step; reset
     * clears it.
     */
    var booking: Booking? = null
    var pendingBooking: Booking? = null
    var lastCode: String? = null

    /** The code of the voucher in progress. */
    var voucherCode: String?
        get() = lastCode
        set(value) { lastCode = value }

    /**
     * A second alias over voucherCode, so writes through currentVoucher, voucherCode or lastCode
     * all change the same stored value.
     */
    var currentVoucher: String?
        get() = voucherCode
        set(value) { voucherCode = value }

    /** A voucher code kept while the user signs in or up. */
    var pendingVoucher: String? = null
    /**
     * Read by buildBurnRequest for the flight and train fields; reset sets it to null.
     */
    var airportAccess: AirportAccessInformation? = null
    var searchActive: Boolean = false
    var useProProfile: Boolean = false
    /** Whether the voucher user has confirmed the phone number. */
    var phoneConfirmed: Boolean = false
    /** A voucher step waits on the server; a burn is being processed; the burn gave a confirmed booking. */
    var isLoading: Boolean = false
    var isProcessing: Boolean = false
    var isBookingConfirmed: Boolean = false
    /** The voucher flow is running. */
    var flowActive: Boolean = false
        /**
         * The renamed JVM setter keeps the generated property setter from clashing with the
         * setFlowActive function declared below.
         */
        @JvmName("flowActiveValue") set

    fun setFlowActive(active: Boolean) {
        flowActive = active
    }
    var cancelData: VoucherCancelData? = null

    /**
     * Holds the last non-error step given to resolveNextStep; an Error step returns this value as
     * its next step.
     */
    var flowState: VoucherFlowState = VoucherFlowState.AddVoucher

    var completionData: CompletionData = CompletionData()

    /**
     * Replaces the instance instead of clearing its lists, so a CompletionData reference held
     * elsewhere keeps its old selections.
     */
    fun clearCompletionData() {
        completionData = CompletionData()
    }

    val hasVoucher: Boolean
        get() = voucherInfo != null

    /**
     * Leaves lastCode, pendingVoucher, cancelData and userManager untouched; with keepSearchTerm
     * true, searchTerm and searchActive also stay as they were.
     */
    fun reset(keepSearchTerm: Boolean = false) {
        if (!keepSearchTerm) {
            updateSearchTerm(null)
        }

        voucherWrapper = null
        flowState = VoucherFlowState.AddVoucher
        airportAccess = null
        voucherInfo = null
        booking = null
        useProProfile = false
        pendingBooking = null
        phoneConfirmed = false
        isLoading = false
        isProcessing = false
        isBookingConfirmed = false
        flowActive = false
        clearCompletionData()
    }

    /**
     * A null term turns searchActive off, but a non-null term leaves searchActive unchanged rather
     * than turning it on.
     */
    fun updateSearchTerm(term: String?) {
        if (term == null) {
            searchActive = false
        }
        searchTerm = term
    }

    /**
     * The code goes out as creditcardId. With no airportAccess, every flight field and
     * comesByTrain are null. comesByTrain is true when the access type is TRAIN or a non-empty
     * train value is set, so a flight access with train "X" still gives true.
     */
    fun buildBurnRequest(code: String?): BurnVoucherRequest {
        // Reads the mutable property once, so every field below comes from the same value.
        val airportAccess = airportAccess
        val flightCompany = airportAccess?.flightCompany
        val flightCity = airportAccess?.flightCity
        val flightNumber = airportAccess?.flightNumber
        val terminal = airportAccess?.terminal
        val train = airportAccess?.train
        return BurnVoucherRequest(
            creditcardId = code,
            flightCompany = flightCompany,
            flightNumber = flightNumber,
            flightOrigin = flightCity,
            flightTerminal = terminal,
            comesByTrain = airportAccess?.let { it.accessType == SearchManager.AirportAccessType.TRAIN || !it.train.isNullOrEmpty() },
        )
    }

    /**
     * Takes the step just finished and returns the one to show next. The only state it changes is
     * flowState, and it logs both steps.
     */
    fun resolveNextStep(currentStep: VoucherFlowState): VoucherFlowState {
        val voucherInfo = voucherWrapper?.voucherInfo
        val partnerRules = voucherInfo?.partnerRules
        val isKens = voucherInfo?.locationId
        val location = locations.findParking(isKens)
        // True only when a parking is found and it is an airport; a missing wrapper or location
        // counts as not an airport.
        val isDistrais = location?.isAirport == true
        var nextStep: VoucherFlowState
        val error = currentStep is VoucherFlowState.Error

        // Error steps are not saved, so flowState keeps the step that was current before the
        // failure.
        if (!error) {
            // Save flow state except if error
            flowState = currentStep
        }

        when (currentStep) {
            VoucherFlowState.AddVoucher -> {
                // Goes straight to Burn (with terms first when pending) only when rules exist and
                // ask for no options, no profile selection and no card, and the parking is not an
                // airport. Otherwise, including when rules are null, the user sees
                // VoucherConfirmation.
                val next = if (partnerRules != null && !partnerRules.hasOptions &&
                    !partnerRules.requiresProfileSelection && !partnerRules.isCreditCardRequired && !isDistrais
                ) {
                    if (requiresTermsAndConditions()) {
                        VoucherFlowState.TermsAndConditions(VoucherFlowState.Burn)
                    } else {
                        VoucherFlowState.Burn
                    }
                } else {
                    VoucherFlowState.VoucherConfirmation
                }

                nextStep = next
            }

            VoucherFlowState.VoucherConfirmation -> {
                nextStep = voucherWrapper?.let { wrapper ->
                    val voucherInfo = wrapper.voucherInfo
                    // A missing wrapper, null rules or rules that require profile selection all
                    // end in ProfileSelection through the elvis after the let.
                    val rules = voucherInfo.partnerRules?.takeUnless { it.requiresProfileSelection }
                        ?: return@let null

                    // Without a card at an airport, the step is Airport only if the parking also
                    // has a linked airport, otherwise Burn; either is wrapped in terms when they
                    // are pending.
                    if (!rules.isCreditCardRequired && isDistrais) {
                        val location = locations.findParking(voucherInfo.locationId)
                        val isDistrais = location?.isAirport
                        val airport = location?.airport
                        val isAirportLinked = location?.hasAirport() == true

                        var next = if (isDistrais == true && isAirportLinked) {
                            VoucherFlowState.Airport()
                        } else {
                            VoucherFlowState.Burn
                        }

                        if (requiresTermsAndConditions()) {
                            next = VoucherFlowState.TermsAndConditions(next)
                        }

                        return@let next
                    } else {
                        // Reached when a card is required or the parking is not an airport. An
                        // airport goes to Airport without a terms wrapper, a non-airport without a
                        // card goes to Burn, and a card otherwise leads to PaymentSelection.
                        if (isDistrais) {
                            return@let VoucherFlowState.Airport()
                        } else if (!rules.isCreditCardRequired) {
                            if (requiresTermsAndConditions()) {
                                return@let VoucherFlowState.TermsAndConditions(VoucherFlowState.Burn)
                            } else {
                                return@let VoucherFlowState.Burn
                            }
                        } else {
                            return@let VoucherFlowState.PaymentSelection
                        }
                    }
                } ?: VoucherFlowState.ProfileSelection
            }

            VoucherFlowState.ProfileSelection -> {
                val voucherInfo = voucherWrapper?.voucherInfo

                val location = locations.findParking(voucherInfo?.locationId)
                val isTrain = location?.isAirport

                val airport = location?.airport
                val hasAirportInfo = location?.hasAirport() == true

                // Terms wrap Airport only when they are pending and either the card is explicitly
                // not required or the pro profile is used. Otherwise, null rules or a required
                // card lead to PaymentSelection unless the pro profile is chosen.
                nextStep = if (isTrain == true && hasAirportInfo) {
                    if (requiresTermsAndConditions() &&
                        (partnerRules?.isCreditCardRequired == false || useProProfile)
                    ) {
                        VoucherFlowState.TermsAndConditions(
                            VoucherFlowState.Airport(),
                        )
                    } else {
                        VoucherFlowState.Airport()
                    }
                } else {
                    if (useProProfile) {
                        if (requiresTermsAndConditions()) {
                            VoucherFlowState.TermsAndConditions(VoucherFlowState.Burn)
                        } else {
                            VoucherFlowState.Burn
                        }
                    } else {
                        if (partnerRules?.isCreditCardRequired == false) {
                            if (requiresTermsAndConditions()) {
                                VoucherFlowState.TermsAndConditions(VoucherFlowState.Burn)
                            } else {
                                VoucherFlowState.Burn
                            }
                        } else {
                            VoucherFlowState.PaymentSelection
                        }
                    }
                }
            }

            VoucherFlowState.Burn -> {
                // Only an explicit hasOptions of false skips the options screen; null rules lead
                // to Options.
                nextStep = if (partnerRules?.hasOptions == false) {
                    VoucherFlowState.ConfirmedBooking(booking)
                } else {
                    VoucherFlowState.Options
                }
            }

            is VoucherFlowState.TermsAndConditions -> {
                // Unwraps the step that was stored when the terms screen was inserted.
                nextStep = currentStep.nextStep
            }

            is VoucherFlowState.Airport -> {
                VLog.log("useProProfile=$useProProfile partnerRules?.creditCardRequired=${partnerRules?.isCreditCardRequired}")
                // Null rules count as card required here, so without a pro profile they lead to
                // PaymentSelection. This branch never adds a terms step.
                nextStep = if (!useProProfile && partnerRules?.isCreditCardRequired != false) {
                    VoucherFlowState.PaymentSelection
                } else {
                    VoucherFlowState.Burn
                }
            }

            VoucherFlowState.PaymentSelection -> {
                if (requiresTermsAndConditions()) {
                    nextStep = VoucherFlowState.TermsAndConditions(VoucherFlowState.Burn)
                } else {
                    nextStep = VoucherFlowState.Burn
                }
            }

            VoucherFlowState.Options -> {
                nextStep = VoucherFlowState.ConfirmedBooking(booking)
            }

            // Both business-profile steps send the user back to profile selection.
            VoucherFlowState.BusinessProfileCreation,
            VoucherFlowState.MissingBusinessCard,
            -> {
                nextStep = VoucherFlowState.ProfileSelection
            }

            is VoucherFlowState.ConfirmedBooking -> {
                // ConfirmedBooking is final and maps to itself.
                nextStep = currentStep
            }

            is VoucherFlowState.Error -> {
                nextStep = flowState
            }
        }

        VLog.log("currentStep=$currentStep && nextStep=$nextStep")

        return nextStep
    }

    /**
     * With no userManager or no user, terms are treated as pending; otherwise the user's
     * isRentalTermPending decides.
     */
    fun requiresTermsAndConditions(): Boolean {
        val user = userManager?.user ?: return true
        return user.isRentalTermPending
    }

    /**
     * Because nextStep in resolveNextStep is only assigned inside its when, adding a subclass
     * without a matching branch there leaves nextStep unassigned and stops compilation.
     * resolveNextStep always builds Airport with a null access type.
     */
    sealed class VoucherFlowState {
        object AddVoucher : VoucherFlowState()
        object VoucherConfirmation : VoucherFlowState()
        object ProfileSelection : VoucherFlowState()
        object Options : VoucherFlowState()
        object BusinessProfileCreation : VoucherFlowState()
        object MissingBusinessCard : VoucherFlowState()
        object PaymentSelection : VoucherFlowState()
        object Burn : VoucherFlowState()
        data class TermsAndConditions(val nextStep: VoucherFlowState) : VoucherFlowState()
        data class Airport(val airportAccessType: SearchManager.AirportAccessType? = null) : VoucherFlowState()
        data class ConfirmedBooking(val booking: Booking?) : VoucherFlowState() {
            /**
             * Lets callers build a confirmed step without a booking.
             */
            constructor() : this(null)
        }

        data class Error(val throwable: Throwable?) : VoucherFlowState()
    }

    /**
     * Being a data class, equality and copy compare and share the list contents; copy does not
     * duplicate the mutable lists.
     */
    data class CompletionData(
        val selectedOptions: MutableList<String> = mutableListOf(),
        var selectedMileage: Int = 0,
        var selectedInsurance: String? = null,
        var selectedBelvoTorId: String? = null,
        val bralaLinCities: MutableList<SearchManager.BralaLinSearchResult> = mutableListOf(),
    )

    data class AirportAccessInformation(
        val accessType: SearchManager.AirportAccessType,
        val flightNumber: String? = null,
        val flightCity: String? = null,
        val flightCompany: String? = null,
        val terminal: String? = null,
        val train: String? = null,
    )

    /**
     * Parcelize generates the Parcelable code for both constructor properties.
     */
    @Parcelize
    data class VoucherWrapper(
        val voucherInfo: VoucherInfo,
        val result: SearchResult.Result?,
    ) : Parcelable {
        /**
         * The date strings are parsed again on every read, and Joda's parse throws on text it
         * can't read.
         */
        val startDate: DateTime
            get() = DateTime.parse(voucherInfo.startDate)

        val endDate: DateTime
            get() = DateTime.parse(voucherInfo.endDate)

        /**
         * Falls back to an empty string when locationId is null.
         */
        val displayName: String
            get() = voucherInfo.locationId ?: ""
    }

    /**
     * Pairs an APIException code with a cancellation type. reason is a plain constructor parameter
     * rather than a property, so only code can be read from an entry; both car restriction entries
     * map to YoungDriver.
     */
    enum class VoucherCancelData(val code: String, reason: CancelVoucherRequest.VoucherCancellationType) {
        UnpaidInvoice(APIException.VOUCHER_UNPAID_INVOICE, CancelVoucherRequest.VoucherCancellationType.UserHasUnpaid),
        RefusedAccount(APIException.VOUCHER_ACCOUNT_REFUSED, CancelVoucherRequest.VoucherCancellationType.AccountRefused),
        CarRestriction(APIException.VOUCHER_CAR_RESTRICTION, CancelVoucherRequest.VoucherCancellationType.YoungDriver),
        UKCarRestriction(APIException.VOUCHER_UK_CAR_RESTRICTION, CancelVoucherRequest.VoucherCancellationType.YoungDriver);

        companion object
    }
}
