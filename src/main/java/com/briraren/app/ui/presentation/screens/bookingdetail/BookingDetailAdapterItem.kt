/*
 * Defines the row models for a booking detail list as a sealed hierarchy, so a `when` over
 * BookingDetailAdapterItem can cover every block. Each block subclass is an immutable data holder
 * with values that are already formatted or already decided, such as price strings, string
 * resources and flags that show or hide actions. Nested types such as AdditionalDriverItem,
 * BookingStageType, BookingStageItem and ExtraOption do not extend BookingDetailAdapterItem; they
 * only feed data into blocks. Only SectionTitle and ElectricChargerBlockItem carry logic,
 * resolving a title through a Context or exposing their flags.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import android.content.Context
import androidx.annotation.StringRes
import com.briraren.app.R
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Option
import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection
import org.joda.time.DateTime

sealed class BookingDetailAdapterItem {
    /**
     * Entries of AdditionalDriversBlockItem's list, not rows of their own; AddNewDriver carries no
     * data, while DriverInfoItem describes one existing driver and whether it may be removed.
     */
    sealed class AdditionalDriverItem {
        data object AddNewDriver : AdditionalDriverItem()
        data class DriverInfoItem(
            val name: String,
            val pictureUrl: String?,
            val status: AdditionalDriverStatus,
            val sha1: String,
            val removable: Boolean
        ) : AdditionalDriverItem()
    }

    /**
     * Confirmation state of an additional driver, with NONE as an explicit value rather than a
     * null status.
     */
    enum class AdditionalDriverStatus {
        NONE,
        UNCONFIRMED,
        REFUSED,
        CONFIRMED
    }

    /**
     * Three families of stage type, Success, Pending and Critical, each with an Other fallback;
     * only Pending.Key carries data.
     */
    sealed class BookingStageType {
        sealed class Success : BookingStageType() {
            object GoForward : Success()
            object ActionRequired : Success()
            object Other : Success()
        }

        sealed class Pending : BookingStageType() {
            /**
             * keyAvailabilityDate is a nullable String rather than a DateTime, so it reaches this
             * model already formatted or absent.
             */
            data class Key(
                val isKeyAvailable: Boolean,
                val isKeyBlockedByCriticalStage: Boolean,
                val keyAvailabilityDate: String?
            ) : Pending()

            object RefusedAdditionalDriver : Pending()

            object OnHoldUserWithNoDocumentsRequired : Pending()

            object Other : Pending()
        }

        sealed class Critical : BookingStageType() {
            object OnHoldUser : Critical()
            object Other : Critical()
        }
    }

    /**
     * Subclasses supply a string resource id, and getTitle resolves it with the given Context;
     * Invoice overrides getTitle instead.
     */
    sealed class SectionTitle : BookingDetailAdapterItem() {
        abstract val headerStringRes: Int

        open fun getTitle(context: Context) = context.getString(headerStringRes)

        data class Classic(
            @StringRes override val headerStringRes: Int
        ) : SectionTitle()

        data class Invoice(
            val numberOfUnpaidInvoices: Int
        ) : SectionTitle() {
            // Invoice builds its title from a plural resource, so its own getTitle does not use
            // this value.
            override val headerStringRes: Int = 0

            // getQuantityString picks the plural form from numberOfUnpaidInvoices; in English, for
            // example, 1 selects the "one" form and 3 the "other" form.
            override fun getTitle(context: Context) =
                context.resources.getQuantityString(R.plurals.bookingdetail_stage_title_invoices_pending_unpaid, numberOfUnpaidInvoices)
        }
    }

    data object AskTalviZaCenterItem : BookingDetailAdapterItem()

    /**
     * rentalEndFinancial and vehicle may be null, while the contractual end is always set; the
     * can* flags decide which actions the block offers.
     */
    data class MyBookingBlockItem(
        val rentalStart: DateTime,
        val rentalEndContractual: DateTime,
        val rentalEndFinancial: DateTime?,
        val departureLocation: BookingLocation,
        val vehicle: Vehicle?,
        val hideVehicleDetails: Boolean,
        val plateNumber: String,
        val energy: String?,
        val isFrStation: Boolean,
        val canModifyBooking: Boolean,
        val canSeenRentalStartingInstructions: Boolean,
        val canSeeReturningInstructions: Boolean,
        val canCancelRental: Boolean
    ) : BookingDetailAdapterItem()

    /**
     * The ordered stage rows shown in the timeline, plus a flag for a booking whose status can no
     * longer change.
     */
    data class BookingStatusBlockItem(
        val stages: List<BookingStageItem>,
        val isImmutable: Boolean
    ) : BookingDetailAdapterItem()

    /**
     * One row of the stage timeline: [topType] and [bottomType] are the types of the stages
     * before and after it (null at the ends of the timeline), which style the connecting lines.
     */
    data class BookingStageItem(
        val stage: Booking.Stage,
        val type: BookingStageType,
        val topType: BookingStageType?,
        val bottomType: BookingStageType?,
        val isDelivery: Boolean,
        val airportTerminal: String = "",
        val availabilityTime: DateTime = DateTime(),
        val isLate: Boolean = false,
        val isPickupReady: Boolean = false,
    )

    /**
     * tireProtection is optional, and canChangeProtection decides whether a change action is
     * offered.
     */
    data class ProtectionsDetailBlockItem(
        val protection: DisplayableProtection,
        val tireProtection: DisplayableTireProtection?,
        val canChangeProtection: Boolean
    ) : BookingDetailAdapterItem()

    /**
     * Each document slot is nullable, so an absent list is distinct from an empty one.
     */
    data class DocumentsBlockItem(
        val contractDocument: List<Booking.RentalContract>?,
        val accidentReportDocument: List<Booking.DamageReportDocument>?,
        val rentalTermsDocument: Init.LegalDocumentItem?,
        val insuranceTermsDocument: Init.LegalDocumentItem?
    ) : BookingDetailAdapterItem()

    data class AdditionalDriversBlockItem(
        val additionalDriverItems: List<AdditionalDriverItem>,
        val showWarning: Boolean
    ) : BookingDetailAdapterItem()

    /**
     * The voucher value and the total price arrive already formatted as strings; the two Boolean
     * flags gate the card-update and change actions.
     */
    data class PaymentInfoBlockItem(
        val isVoucherPayment: Boolean,
        val formattedVoucherValue: String,
        val meanOfPayment: BookingMeanOfPayment,
        val formattedTotalPrice: String,
        val canUpdateCard: Boolean,
        val isChangeCtaDisplayed: Boolean
    ) : BookingDetailAdapterItem()

    /**
     * The title comes as a string resource id, so the same block can show different deposit
     * wordings.
     */
    data class DepositBlockItem(
        @StringRes val titleRes: Int,
        val subtitleDate: DateTime,
        val meanOfPayment: BookingMeanOfPayment
    ) : BookingDetailAdapterItem()

    data class RefundBlockItem(
        val cancelationReason: String?,
        val formattedTotalPrice: String,
        val refundDate: DateTime,
        val meanOfPayment: BookingMeanOfPayment
    ) : BookingDetailAdapterItem()

    /**
     * The CO2e amount is an Int, while the cost is a preformatted string.
     */
    data class SollaLorBlockItem(
        val projectName: String,
        val amountOfCO2eToOffset: Int,
        val cost: String
    ) : BookingDetailAdapterItem()

    /**
     * Base for the two charger blocks; subclasses provide isTesla and isFrStation through their
     * constructors, and the functions below read them.
     */
    sealed class ElectricChargerBlockItem : BookingDetailAdapterItem() {
        abstract val isTesla: Boolean
        abstract val isFrStation: Boolean

        // Returns isTesla unchanged.
        fun isTeslaModelVehicle() = isTesla

        // the how-to for the chargers' access is given for the French stations
        fun showChargerAccessHowToCta() = isFrStation
    }

    /**
     * Charger block with no fee data.
     */
    data class FreeElectricChargerBlockItem(
        override val isTesla: Boolean,
        override val isFrStation: Boolean
    ) : ElectricChargerBlockItem()

    /**
     * Charger block for the paid case; the fee and its details are display-ready strings.
     */
    data class PaidElectricChargerBlockItem(
        override val isTesla: Boolean,
        override val isFrStation: Boolean,
        val chargingFee: String,
        val chargingFeeDetails: String
    ) : ElectricChargerBlockItem()

    /**
     * Wraps an Option but does not extend BookingDetailAdapterItem, so it cannot sit in the list
     * of adapter items by itself.
     */
    data class ExtraOption(val option: Option)

    /**
     * instalmentClaim and installmentsRequestedDate are both nullable, so a block may carry an
     * unpaid count and price with no instalment data.
     */
    data class UnpaidInvoiceBlockItem(
        val invoiceCount: Int,
        val formattedPrice: String,
        val instalmentClaim: Init.Claim?,
        val installmentsRequestedDate: DateTime?
    ) : BookingDetailAdapterItem()
}
