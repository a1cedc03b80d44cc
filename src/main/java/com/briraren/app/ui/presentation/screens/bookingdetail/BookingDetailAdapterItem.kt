package com.briraren.app.ui.presentation.screens.bookingdetail

import android.content.Context
import androidx.annotation.StringRes
import com.briraren.app.R
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingMeanOfPayment
import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Option
import com.briraren.app.ui.view.DisplayableProtection
import com.briraren.app.ui.view.DisplayableTireProtection
import org.joda.time.DateTime

/**
 * Sealed, so a when over the adapter items must cover every subtype. The data classes compare by
 * their fields.
 */
sealed class BookingDetailAdapterItem {
    /**
     * These driver entries do not extend BookingDetailAdapterItem. They are only grouped under it.
     */
    sealed class AdditionalDriverItem {
        data object AddNewDriver : AdditionalDriverItem()
        data class DriverInfoItem(
            val name: String,
            val pictureId: String?,
            val status: AdditionalDriverStatus,
            val sha1: String,
            val canRemoveAdditionalDriver: Boolean
        ) : AdditionalDriverItem()
    }

    enum class AdditionalDriverStatus {
        NONE,
        PENDING,
        REFUSED,
        VALIDATED
    }

    /**
     * Stages are grouped by severity: Success, then Pending, then Critical. A when over the three
     * groups is exhaustive without an else branch.
     */
    sealed class BookingStageType {
        sealed class Success : BookingStageType() {
            object GoForward : Success()
            object ActionRequired : Success()
            object Other : Success()
        }

        sealed class Pending : BookingStageType() {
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

    sealed class SectionTitle : BookingDetailAdapterItem() {
        abstract val headerStringRes: Int

        open fun getTitle(context: Context) = context.getString(headerStringRes)

        data class Classic(
            @StringRes override val headerStringRes: Int
        ) : SectionTitle()

        data class Invoice(
            val numberOfUnpaidInvoices: Int
        ) : SectionTitle() {
            // Never read by getTitle, which this class overrides, so the base
            // getString(headerStringRes) is not reached with this 0. Code reading headerStringRes
            // directly on an Invoice gets 0, which is not a valid resource id.
            override val headerStringRes: Int = 0

            // The count only picks the plural form (one, other, and so on). It is not passed as a
            // format argument, so it is not substituted into the text.
            override fun getTitle(context: Context) =
                context.resources.getQuantityString(R.plurals.bookingdetail_stage_title_invoices_pending_unpaid, numberOfUnpaidInvoices)
        }
    }

    data object AskTalviZaCenterItem : BookingDetailAdapterItem()

    data class MyBookingBlockItem(
        val bookingStart: DateTime,
        val bookingEnd: DateTime,
        val plate: String,
        val vehicleEnergyType: String?,
        val location: BookingLocation,
        val carModel: CarModel?,

        val canCancelBooking: Boolean,
        val showPriveVoCta: Boolean,
        val showHowToStartRentalCta: Boolean,

        val showModifyBooking: Boolean,

        val isFrStation: Boolean,
        val isStartedOrEnded: Boolean,
        val isCanceled: Boolean,
        val isCarReady: Boolean,
        val extraOptions: List<ExtraOption>
    ) : BookingDetailAdapterItem()

    data class BookingStatusBlockItem(
        val stages: List<BookingStageItem>,
        val isAdditionalDriver: Boolean
    ) : BookingDetailAdapterItem()

    /**
     * This is not a BookingDetailAdapterItem. It only reaches the adapter inside
     * BookingStatusBlockItem.stages.
     */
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

    data class ProtectionsDetailBlockItem(
        val protection: DisplayableProtection,
        val tireProtection: DisplayableTireProtection?,
        val canChangeProtection: Boolean
    ) : BookingDetailAdapterItem()

    data class DocumentsBlockItem(
        val contractList: List<BookingDocument.Contract>?,
        val invoices: List<BookingDocument.Invoice>?,
        val damageReports: List<BookingDocument.Report>?,
        val rentalTermAndCondition: Init.LegalDocumentItem?,
        val insuranceTermAndCondition: Init.LegalDocumentItem?
    ) : BookingDetailAdapterItem()

    data class AdditionalDriversBlockItem(
        val contacts: List<StaticContact>,
        val shouldShowWarning: Boolean,
        val hasPurchasedOption: Boolean
    ) : BookingDetailAdapterItem()

    data class PaymentInfoBlockItem(
        val bookingStart: DateTime,
        val isVoucherBooking: Boolean,
        val voucherPartner: String?,
        val meanOfPayment: BookingMeanOfPayment,
        val price: String,
        val canChangePaymentMethod: Boolean
    ) : BookingDetailAdapterItem()

    data class DepositBlockItem(
        val depositAmount: String,
        val depositProcessedOn: DateTime,
        val meanOfPayment: BookingMeanOfPayment
    ) : BookingDetailAdapterItem()

    data class RefundBlockItem(
        val cancellationReason: String?,
        val refundedAmount: String,
        val refundProcessedOn: DateTime,
        val meanOfPayment: BookingMeanOfPayment
    ) : BookingDetailAdapterItem()

    data class SollaLorBlockItem(
        val projectName: String,
        val amountOfCO2eToOffset: Int,
        val cost: String
    ) : BookingDetailAdapterItem()

    /**
     * Sealed over the Free and Paid variants. Both must supply isFrStation, so it can be read
     * without checking which variant it is.
     */
    sealed class ElectricChargerBlockItem : BookingDetailAdapterItem() {
        abstract val isFrStation: Boolean
    }

    data class FreeElectricChargerBlockItem(
        val isTesla: Boolean,
        override val isFrStation: Boolean
    ) : ElectricChargerBlockItem()

    data class PaidElectricChargerBlockItem(
        val isTesla: Boolean,
        override val isFrStation: Boolean,
        val chargePricePerMileage: String,
        val mileageUnit: String
    ) : ElectricChargerBlockItem()

    /**
     * Wraps Option for MyBookingBlockItem.extraOptions. It is not an adapter item itself.
     */
    data class ExtraOption(val option: Option)

    data class UnpaidInvoiceBlockItem(
        val numberOfInvoices: Int,
        val numberOfUnpaidInvoices: Int,
        val totalAmountDue: String
    ) : BookingDetailAdapterItem()
}
