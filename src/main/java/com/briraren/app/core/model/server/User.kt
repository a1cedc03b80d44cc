/*
 * Holds a user's profile as Gson decodes it from server JSON, and carries it between Android
 * components as a Parcelable. The constructor takes the raw snake_case fields. Computed properties
 * turn these into non-null defaults and business flags, most of them by testing bits of the
 * integer flags field against the private masks in the companion object. Each nested type parcels
 * itself, and User.writeToParcel embeds each nullable one behind a presence marker.
 * User.writeToParcel and Creator.createFromParcel must write and read the same fields in the same
 * order, ending with the delivery-exempt boolean after the plate.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.UserAddress
import org.joda.time.DateTime

/**
 * Instances are read-only except for isDeliveryRuleExempt, whose setter is private. Equality,
 * hashing and toString are written out by hand over the constructor fields.
 */
class User(
    val id: String,
    val firstname: String,
    val lastname: String,
    val email: String,
    val mobile: String,
    val country: String,
    val thumb: String,
    val language: String,
    val required_documents: List<String>?,
    @SerializedName("on_hold_check_documents")
    val on_hold_check_documents: List<String>?,
    val image_id: String?,
    val address: String?,
    val floor: String?,
    @SerializedName("flat_number")
    val flatNumber: String?,
    @SerializedName("zip_code")
    val zipCode: String?,
    val city: String?,
    val documents_submission_date: DateTime?,
    val sponsorship_code: String?,
    val sponsorship_amount: Int,
    @SerializedName("sponsorship_currency")
    val sponsorshipCurrency: String?,
    val sponsorship_balance: Int,
    val flags: Int,
    val company_name: String?,
    val company_id: String?,
    val company_payment: String?,
    @SerializedName("company_payment_description")
    val company_payment_description: String?,
    val is_pro: Boolean,
    val is_perso: Boolean,
    @SerializedName("company_business_booking_disabled")
    val isV4bPartnerDisabled: Boolean,
    @SerializedName("company_travel_reason_mandatory")
    val costCenterTravelReasonMandatory: Boolean?,
    @SerializedName("company_travel_reason_enabled")
    val costCenterTravelReasonEnabled: Boolean?,
    val dvla: Dvla?,
    val driver_license: HashMap<String, String?>?,
    val rental_term: RentalTerm?,
    val business_address: BusinessAddress?,
    @SerializedName("fiscalities")
    val raw_fiscalities: List<Fiscality>?,
    @SerializedName("on_hold")
    val isOnHold: Boolean,
    @SerializedName("mobile_region")
    val raw_mobile_region: String?,
    val unpaid_invoices: List<UnpaidInvoice>?,
    @SerializedName("plate")
    val plate: String?,
) : Parcelable {
    /** The user may book deliveries outside the zones' notice rules. */
    @SerializedName("is_delivery_rule_exempt") var isDeliveryRuleExempt: Boolean = false
        // Besides JSON decoding under the annotated name, the only writer shown is the apply block
        // at the end of Creator.createFromParcel. That block restores the parcelled value after
        // the constructor has run.
        private set

    // Falls back to 0 when the server sent no rental_term object.
    val rentalTermVersion: Int
        get() = rental_term?.version ?: 0

    // Gives an empty string, never null, when mobile_region is missing.
    val mobileRegion: String
        get() = raw_mobile_region ?: ""

    // A null list yields an empty list. For example, [ID_CARD, UNSPECIFIED] becomes [UNSPECIFIED].
    // The result decides between isOnHoldWithDocuments and isOnHoldWithoutDocuments.
    val actionableOnHoldDocuments: List<String>
        // Keeps only the `UNSPECIFIED` and `SELFIE_WITH_CREDIT_CARD` entries
        get() = on_hold_check_documents?.filter { it in arrayOf(UNSPECIFIED, SELFIE_WITH_CREDIT_CARD) }
            ?: emptyList()

    // A null list becomes an empty list, so callers can iterate without a null check.
    val requiredDocuments: List<String>
        get() = required_documents ?: emptyList()

    // All four terms must hold. The first term already requires the validate bit to be clear, so
    // the hasNoPendingDocuments term reduces to required_documents being non-empty. Example: flags
    // = 0 with required_documents = [ID_CARD] gives true. Adding the rejected bit (flags = 1024)
    // gives false. flags = 16 gives false whatever the list holds.
    val requiresDocuments: Boolean
        get() = !isValidated && !hasNoPendingDocuments && requiredDocuments.isNotEmpty() && !hasRejectedValidation

    val sponsorshipAmount: Int
        get() = sponsorship_amount

    val unpaidInvoices: List<UnpaidInvoice>?
        get() = unpaid_invoices

    // True only for a non-null, non-empty list; the unpaidInvoices property passes a null list
    // through unchanged.
    fun hasUnpaidInvoices(): Boolean = !unpaid_invoices.isNullOrEmpty()

    // A missing street, city or zip code becomes an empty string, while floor and flatNumber are
    // passed on as they are, possibly null.
    val userAddress: UserAddress
        get() = UserAddress(address ?: "", city ?: "", zipCode ?: "", country, floor, flatNumber)

    // A missing travel-reason flag counts as false, so a user without cost-center data gets a
    // center with both options off.
    val costCenter: V4BCostCenter
        get() = V4BCostCenter(costCenterTravelReasonEnabled ?: false, costCenterTravelReasonMandatory ?: false)

    // False both when there is no driver_license map and when the date_of_birth key is absent or
    // mapped to null.
    val hasDateOfBirth: Boolean
        get() = driver_license?.get("date_of_birth") != null

    // Bit tests like this one mask flags with the constants in the companion object. For flags =
    // 4104 (4096 + 8), hasBookedOnce and hasCreditCard are true and the other bit tests are false.
    val hasBookedOnce: Boolean
        get() = flags and MASK_HAS_BOOKED_ONCE != 0

    val hasUnpaidBookings: Boolean
        get() = flags and MASK_HAS_UNPAID_BOOKINGS != 0

    // Reads the businessAddress alias; a null address counts as incomplete.
    val hasCompleteBusinessAddress: Boolean
        get() = businessAddress?.isComplete ?: false

    val hasCreditCard: Boolean
        get() = flags and MASK_CREDIT_CARD != 0

    // True only when the validate bit is clear and required_documents is null or empty. A user
    // with the validate bit set therefore never gets true here, even with no documents listed.
    val hasNoPendingDocuments: Boolean
        get() = (flags and MASK_VALIDATE == 0) && required_documents.isNullOrEmpty()

    /**
     * Returns `true` if the company payment method is `individual-card`.
     * */
    val isIndividualCardPayment: Boolean
        get() = COMPANY_PAYMENT_INDIVIDUAL_CARD == company_payment

    // The same bit backs the hasPhoneNumber() function below and isPhoneNumberVerified. This
    // getter compiles to getHasPhoneNumber, so it does not clash with the function on the JVM.
    val hasPhoneNumber: Boolean
        get() = flags and MASK_PHONE_NUMBER != 0
    fun hasPhoneNumber(): Boolean = hasPhoneNumber

    /** The phone number was verified (the account has one on record). */
    val isPhoneNumberVerified: Boolean
        get() = hasPhoneNumber

    /** The identity documents were sent and wait for (or passed) review. */
    val hasSubmittedDocuments: Boolean
        get() = documents_submission_date != null

    // Tests the same bit as hasNoPendingDocuments, so these two are never both true.
    val isValidated: Boolean
        get() = flags and MASK_VALIDATE != 0

    // True when rental_term is null or not accepted; comparing with true folds the null case into
    // pending.
    val isRentalTermPending: Boolean
        get() = rental_term?.isAccepted != true

    // Without the rename, the getter would compile to isOnHoldWithDocuments(), the same JVM
    // signature as the function below. Kotlin callers can use both forms; Java callers call the
    // function.
    @get:JvmName("isOnHoldWithDocumentsValue")
    val isOnHoldWithDocuments: Boolean
        get() = isOnHold && actionableOnHoldDocuments.isNotEmpty()
    fun isOnHoldWithDocuments(): Boolean = isOnHoldWithDocuments

    // Complements isOnHoldWithDocuments. When isOnHold is true exactly one of the two is true, and
    // when it is false both are false.
    @get:JvmName("isOnHoldWithoutDocumentsValue")
    val isOnHoldWithoutDocuments: Boolean
        get() = isOnHold && actionableOnHoldDocuments.isEmpty()
    fun isOnHoldWithoutDocuments(): Boolean = isOnHoldWithoutDocuments

    val businessAddress: BusinessAddress?
        get() = business_address

    // Renamed for the same JVM-signature reason as isOnHoldWithDocuments. Both the property and
    // the function return isV4bPartnerDisabled.
    @get:JvmName("isBusinessBookingDisabledValue")
    val isBusinessBookingDisabled: Boolean
        get() = isV4bPartnerDisabled
    fun isBusinessBookingDisabled(): Boolean = isV4bPartnerDisabled

    // Example: sponsorship_amount = 10, a currency set, no rejected bit and not on hold gives
    // true. An amount of 0, a null or empty currency, a rejected validation or an on-hold account
    // each gives false. sponsorship_balance plays no part.
    val canUseSponsorship: Boolean
        get() = !hasRejectedValidation && sponsorship_amount > 0 && !sponsorshipCurrency.isNullOrEmpty() && !isOnHold

    // Mask value 1024. This bit also blocks requiresDocuments, isPendingVerification and
    // canUseSponsorship.
    val hasRejectedValidation: Boolean
        get() = flags and MASK_REJECTED_VALIDATION != 0
    fun hasRejectedValidation(): Boolean = hasRejectedValidation

    val companyName: String
        get() = company_name ?: ""

    // True only for company users without a personal profile; a company user with is_perso also
    // set is not pro-only.
    val isProOnly: Boolean
        get() = hasCompany && !is_perso

    val companyPaymentDescription: String
        get() = company_payment_description ?: ""

    // Needs both a non-empty company_id and is_pro. isV4B, isCompanyAccount, isProOnly,
    // hasV4bAccount and hasProAccount all build on this value.
    val hasCompany: Boolean
        get() = !company_id.isNullOrEmpty() && is_pro

    val companyId: String?
        get() = company_id

    /** A company (V4B) account whose business booking is enabled. */
    fun hasV4bAccount(): Boolean = hasCompany && !isV4bPartnerDisabled

    /** A professional profile that is not a V4B company account. */
    fun hasProAccount(): Boolean = is_pro && !hasV4bAccount()

    // Reads is_perso alone, so a user can have both a personal and a pro or company account at
    // once.
    fun hasPersoAccount(): Boolean = is_perso

    // Read-only camelCase aliases; each returns its raw constructor field unchanged.
    val firstName: String get() = firstname
    val lastName: String get() = lastname
    val phoneNumber: String get() = mobile
    val identifier: String get() = id
    val countryCode: String get() = country
    fun isPro(): Boolean = is_pro
    // isV4B and isCompanyAccount return hasCompany, not hasV4bAccount, so they stay true when
    // business booking is disabled.
    fun isV4B(): Boolean = hasCompany
    fun isCompanyAccount(): Boolean = hasCompany
    /** How the company pays (e.g. "individual-card"); null for a personal account. */
    val accountType: String? get() = company_payment
    // isVerified mirrors isValidated. isPendingVerification below additionally needs a submission
    // date, and needs both the validate and rejected bits to be clear.
    val isVerified: Boolean get() = isValidated
    /** Documents were sent and wait for review. */
    val isPendingVerification: Boolean get() = hasSubmittedDocuments && !isValidated && !hasRejectedValidation
    val isDocumentUploadRequired: Boolean get() = requiresDocuments

    val isPerso: Boolean
        get() = is_perso

    val companyPayment: String?
        get() = company_payment

    /**
     * Computes how long the user's documents have been pending since their submission date.
     * Without a submission date, the result is `SHORT`.
     */
    val durationSincePending: DurationSincePending
        get() {
            // A missing submission date ends the computation early with SHORT.
            val submission = documents_submission_date ?: return DurationSincePending.SHORT
            return when {
                // Thresholds are strict, so a submission exactly 6 hours old is still SHORT.
                // Example: for a submission 10 hours ago, plus 6 hours is past and plus 24 hours
                // is still ahead, so the result is MEDIUM.
                submission.plusHours(6).isBeforeNow && submission.plusHours(24).isAfterNow -> DurationSincePending.MEDIUM
                // Reached only after the MEDIUM test failed. A submission 30 hours ago gives LONG.
                // One under 6 hours old, exactly 24 hours old, or in the future falls through to
                // SHORT.
                submission.plusHours(24).isBeforeNow -> DurationSincePending.LONG
                else -> DurationSincePending.SHORT
            }
        }

    // Returns an empty list instead of null when the fiscalities array is missing.
    val fiscalities: List<Fiscality>
        get() = raw_fiscalities ?: emptyList()

    // An empty plate string counts the same as no plate.
    val hasPlate: Boolean
        get() = !plate.isNullOrEmpty()

    // Empty string when image_id is missing.
    val imageId: String
        get() = image_id ?: ""

    // Writes every constructor field plus isDeliveryRuleExempt in a fixed order that
    // Creator.createFromParcel mirrors. Nested objects and boxed booleans are preceded by an int
    // marker, 0 for null and 1 for present, because writeString handles null by itself but those
    // values do not.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstname)
        dest.writeString(lastname)
        dest.writeString(email)
        dest.writeString(mobile)
        dest.writeString(country)
        dest.writeString(thumb)
        dest.writeString(language)
        // writeStringList stores a null list with a -1 length, which createStringArrayList turns
        // back into null, so no extra marker is needed.
        dest.writeStringList(required_documents)
        dest.writeStringList(on_hold_check_documents)
        dest.writeString(image_id)
        dest.writeString(address)
        dest.writeString(floor)
        dest.writeString(flatNumber)
        dest.writeString(zipCode)
        dest.writeString(city)
        // Joda DateTime is Serializable, so the date goes through Java serialization; null is
        // written and read back as null.
        dest.writeSerializable(documents_submission_date)
        dest.writeString(sponsorship_code)
        dest.writeInt(sponsorship_amount)
        dest.writeString(sponsorshipCurrency)
        dest.writeInt(sponsorship_balance)
        // The parameter named flags shadows the property. this.flags is therefore needed to write
        // the user's bit field instead of the Parcelable write flags.
        dest.writeInt(this.flags)
        dest.writeString(company_name)
        dest.writeString(company_id)
        dest.writeString(company_payment)
        dest.writeString(company_payment_description)
        dest.writeInt(if (is_pro) 1 else 0)
        dest.writeInt(if (is_perso) 1 else 0)
        dest.writeInt(if (isV4bPartnerDisabled) 1 else 0)
        // For a boxed Boolean, the marker goes first and the value follows only when present, so
        // the reader knows whether a second int comes next.
        if (costCenterTravelReasonMandatory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (costCenterTravelReasonMandatory) 1 else 0)
        }
        if (costCenterTravelReasonEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (costCenterTravelReasonEnabled) 1 else 0)
        }
        if (dvla == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // dvla is a val, so the null check smart-casts it. The flags passed here are the
            // Parcelable write-flags parameter, handed on unchanged to the nested object.
            dvla.writeToParcel(dest, flags)
        }
        if (driver_license == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader can loop. Each entry is key then value, and
            // writeString keeps a null value.
            dest.writeInt(driver_license.size)
            for ((key, value) in driver_license) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        if (rental_term == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            rental_term.writeToParcel(dest, flags)
        }
        if (business_address == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            business_address.writeToParcel(dest, flags)
        }
        if (raw_fiscalities == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the count, then each fiscality in list order with no per-item marker;
            // Fiscality.Creator reads them back one by one.
            dest.writeInt(raw_fiscalities.size)
            for (fiscality in raw_fiscalities) {
                fiscality.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (isOnHold) 1 else 0)
        dest.writeString(raw_mobile_region)
        if (unpaid_invoices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Same layout as the fiscality list: a count, then each invoice's own fields back to
            // back.
            dest.writeInt(unpaid_invoices.size)
            for (invoice in unpaid_invoices) {
                invoice.writeToParcel(dest, flags)
            }
        }
        dest.writeString(plate)
        // Written last. The reader takes it after the plate and applies it outside the
        // constructor.
        dest.writeInt(if (isDeliveryRuleExempt) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * @property country - Fiscality's country
     * @property slug - serialized as `name`
     * @property raw_status - raw value of [FiscalCodeStatus]:
     * `not_needed`/`required`/`optional`/`declared_as_not_needed`/`filled`
     * @property title - Fiscality's title
     * @property value - Fiscality value, if any
     */
    class Fiscality(
        @SerializedName("can_start_booking")
        val canStartBooking: List<String>,
        @SerializedName("country")
        val country: String,
        @SerializedName("declared_as_not_needed")
        val declaredAsNotNeeded: Boolean,
        @SerializedName("name")
        val slug: String,
        @SerializedName("status")
        val raw_status: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("value")
        val value: String?,
    ) : Parcelable {

        /**
         * An entry declared as not needed counts as optional whatever its status.
         */
        val isOptional: Boolean
            get() = status == FiscalCodeStatus.Optional || declaredAsNotNeeded

        /**
         * Uses isNullOrBlank, so a whitespace-only value counts as missing here. requiresValueFor
         * below treats the same value as set, because it checks isNullOrEmpty.
         */
        val isValueMissing: Boolean
            get() = !declaredAsNotNeeded && value.isNullOrBlank()

        /**
         * A linear search over the five constants by rawValue, run on each access. For example,
         * raw_status "filled" gives Filled.
         */
        val status: FiscalCodeStatus
            get() = FiscalCodeStatus.values().firstOrNull { it.rawValue == raw_status }
                // Unknown raw values fall back to `NotNeeded`
                ?: FiscalCodeStatus.NotNeeded

        // True when no value is set and the fiscality is either required, or optional
        // with [bookingType] absent from [canStartBooking]
        fun requiresValueFor(bookingType: String) = if (declaredAsNotNeeded) {
            // Declared-as-not-needed wins over every status, even Required.
            false
        } else if (!value.isNullOrEmpty()) {
            false
        } else {
            // Only Required and Optional can demand a value. NotNeeded, DeclaredAsNotNeeded,
            // Filled and unknown raw values (which map to NotNeeded) give false. Example: status
            // optional, canStartBooking = [a], value null; bookingType a gives false, b gives
            // true.
            when (status) {
                FiscalCodeStatus.Required -> true
                FiscalCodeStatus.Optional -> canStartBooking.none { it == bookingType }
                else -> false
            }
        }

        /**
         * Folds the same seven fields that equals compares, so equal instances hash alike; a null
         * value contributes 0.
         */
        override fun hashCode(): Int {
            var result = canStartBooking.hashCode()
            result = 31 * result + country.hashCode()
            result = 31 * result + (if (declaredAsNotNeeded) 1 else 0)
            result = 31 * result + slug.hashCode()
            result = 31 * result + raw_status.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Fiscality(canStartBooking=" + canStartBooking + ", country=" + country + ", declaredAsNotNeeded=" + declaredAsNotNeeded + ", slug=" + slug + ", raw_status=" + raw_status + ", title=" + title + ", value=" + value + ')'
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Fiscality) return false
            return canStartBooking == other.canStartBooking && country == other.country && declaredAsNotNeeded == other.declaredAsNotNeeded && slug == other.slug && raw_status == other.raw_status && title == other.title && value == other.value
        }

        /**
         * Field order here must match Fiscality.Creator exactly; the boolean travels as an int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeStringList(canStartBooking)
            dest.writeString(country)
            dest.writeInt(if (declaredAsNotNeeded) 1 else 0)
            dest.writeString(slug)
            dest.writeString(raw_status)
            dest.writeString(title)
            dest.writeString(value)
        }

        class Creator : Parcelable.Creator<Fiscality> {
            override fun createFromParcel(source: Parcel): Fiscality {
                // Non-null fields are asserted with !!, so a null in one of these slots throws.
                val canStartBooking = source.createStringArrayList()!!
                val country = source.readString()!!
                val declaredAsNotNeeded = source.readInt() != 0
                val name = source.readString()!!
                val status = source.readString()!!
                val title = source.readString()!!
                val value = source.readString()
                // Arguments go in constructor order, where the parcelled name string becomes slug.
                return Fiscality(canStartBooking, country, declaredAsNotNeeded, name, status, title, value)
            }

            override fun newArray(size: Int): Array<Fiscality?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    // The SerializedName annotations let Gson map JSON strings straight onto constants. rawValue
    // holds the same strings for the manual lookup in Fiscality.status.
    enum class FiscalCodeStatus(val rawValue: String) {
        @SerializedName("not_needed") NotNeeded("not_needed"),

        @SerializedName("required") Required("required"),

        @SerializedName("optional") Optional("optional"),

        @SerializedName("declared_as_not_needed") DeclaredAsNotNeeded("declared_as_not_needed"),

        @SerializedName("filled") Filled("filled");

        companion object
    }

    // Fields keep their JSON snake_case names; bookingId and currencyCode give camelCase access to
    // two of them.
    class UnpaidInvoice(
        val currency_code: String,
        val total: Int,
        val amount_due: Int,
        val booking_id: String,
        val url: String,
        val legal_id: String,
        @SerializedName("debt_collection") val hasDebtRecovery: Boolean = false,
    ) : Parcelable {
        val bookingId: String
            get() = booking_id

        val currencyCode: String
            get() = currency_code

        /**
         * Combines six fields with the 31 multiplier. The field order differs from the
         * constructor's, which does not affect consistency with equals.
         */
        override fun hashCode(): Int {
            var result = currency_code.hashCode()
            result = 31 * result + booking_id.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + total
            result = 31 * result + amount_due
            result = 31 * result + legal_id.hashCode()
            return result
        }

        override fun toString(): String {
            return "UnpaidInvoice(currency_code=" + currency_code + ", booking_id=" + booking_id + ", url=" + url + ", total=" + total + ", amount_due=" + amount_due + ", legal_id=" + legal_id + ')'
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UnpaidInvoice) return false
            return currency_code == other.currency_code && booking_id == other.booking_id && url == other.url && total == other.total && amount_due == other.amount_due && legal_id == other.legal_id
        }

        /**
         * Parcel order is currency, booking, url, total, amount due, legal id, then the debt flag,
         * which differs from the constructor order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(currency_code)
            dest.writeString(booking_id)
            dest.writeString(url)
            dest.writeInt(total)
            dest.writeInt(amount_due)
            dest.writeString(legal_id)
            dest.writeInt(if (hasDebtRecovery) 1 else 0)
        }

        class Creator : Parcelable.Creator<UnpaidInvoice> {
            override fun createFromParcel(source: Parcel): UnpaidInvoice {
                val currencyCode = source.readString()!!
                val bookingId = source.readString()!!
                val url = source.readString()!!
                val total = source.readInt()
                val amountDue = source.readInt()
                val legalId = source.readString()!!
                val hasDebtRecovery = source.readInt() != 0
                // Arguments are reordered into constructor order: currency, total, amount due,
                // booking, url, legal id, debt flag. Swapping total and amountDue here would still
                // compile, since both are ints.
                return UnpaidInvoice(currencyCode, total, amountDue, bookingId, url, legalId, hasDebtRecovery)
            }

            override fun newArray(size: Int): Array<UnpaidInvoice?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    // Both fields are private and nullable with defaults, so Dvla() with no arguments is a valid
    // empty instance.
    class Dvla(
        private val status: String? = null,
        private val expired_at: DateTime? = null,
    ) : Parcelable {
        val expiredAt: DateTime?
            get() = expired_at

        /**
         * The constant is compared first, so a null status simply gives false.
         */
        val isSucceeded: Boolean
            get() = SUCCEEDED == status

        override fun describeContents(): Int = 0

        /**
         * Writes status, then the expiry date, the order Creator reads them back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(status)
            dest.writeSerializable(expired_at)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Dvla) return false
            if (status != other.status) return false
            if (expired_at != other.expired_at) return false
            return true
        }

        /**
         * status and expired_at may be null. Kotlin's hashCode on a nullable receiver returns 0
         * for null, so no explicit check is written.
         */
        override fun hashCode(): Int {
            var result = status.hashCode()
            result = 31 * result + expired_at.hashCode()
            return result
        }

        override fun toString(): String {
            return "Dvla(status=" + status + ", expired_at=" + expired_at + ")"
        }

        class Creator : Parcelable.Creator<Dvla> {
            /**
             * The readSerializable result is cast back to a nullable DateTime.
             */
            override fun createFromParcel(parcel: Parcel): Dvla =
                Dvla(
                    status = parcel.readString(),
                    expired_at = (parcel.readSerializable() as DateTime?)
                )

            override fun newArray(size: Int): Array<Dvla?> = arrayOfNulls(size)
        }

        companion object {
            private const val SUCCEEDED = "succeeded"
            private const val PENDING = "pending"

            @JvmField
            val CREATOR = Creator()
        }
    }

    // User.costCenter builds this from the two nullable company flags, reading null as false.
    class V4BCostCenter(
        val isTravelReasonEnabled: Boolean,
        val isTravelReasonMandatory: Boolean,
    ) : Parcelable {
        /**
         * isRequired and isMandatory both return isTravelReasonMandatory; isEnabled returns
         * isTravelReasonEnabled.
         */
        override fun describeContents() = 0
        fun isEnabled(): Boolean = isTravelReasonEnabled
        fun isRequired(): Boolean = isTravelReasonMandatory
        fun isMandatory(): Boolean = isTravelReasonMandatory

        /**
         * Enabled goes first, mandatory second; Creator reads them in the same order through named
         * arguments.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isTravelReasonEnabled) 1 else 0)
            dest.writeInt(if (isTravelReasonMandatory) 1 else 0)
        }

        override fun hashCode(): Int {
            var result = if (isTravelReasonEnabled) 1 else 0
            result = 31 * result + (if (isTravelReasonMandatory) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "V4BCostCenter(isTravelReasonEnabled=" + isTravelReasonEnabled + ", isTravelReasonMandatory=" + isTravelReasonMandatory + ')'
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is V4BCostCenter) return false
            return isTravelReasonEnabled == other.isTravelReasonEnabled && isTravelReasonMandatory == other.isTravelReasonMandatory
        }

        class Creator : Parcelable.Creator<V4BCostCenter> {
            override fun createFromParcel(source: Parcel) = V4BCostCenter(
                isTravelReasonEnabled = source.readInt() != 0,
                isTravelReasonMandatory = source.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<V4BCostCenter>(size)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    class BusinessAddress(
        @SerializedName("street_address") val streetAddress: String? = null,
        @SerializedName("zip_code") val zipCode: String? = null,
        @SerializedName("city") val city: String? = null,
        @SerializedName("country") val country: String? = null,
        @SerializedName("company_name") val companyName: String? = null,
        @SerializedName("vat_number") val vatNumber: String? = null,
    ) : Parcelable {
        /**
         * Empty string when no street is set.
         */
        val streetAddressOrEmpty: String
            get() = streetAddress.orEmpty()

        /**
         * Blank parts are dropped before joining. Zip 12345 and city Springfield give "12345,
         * Springfield", a blank zip gives "Springfield", and both blank give an empty string.
         */
        val cityLine: String
            get() = listOfNotNull(zipCode.takeUnless { it.isNullOrBlank() }, city.takeUnless { it.isNullOrBlank() })
                .joinToString(separator = ", ")

        /**
         * Street, zip, city, country and company name must all be non-empty; vatNumber is not
         * required. Whitespace-only text passes, since the test is isNullOrEmpty.
         */
        val isComplete: Boolean
            get() = !streetAddress.isNullOrEmpty() &&
                !zipCode.isNullOrEmpty() &&
                !city.isNullOrEmpty() &&
                !country.isNullOrEmpty() &&
                !companyName.isNullOrEmpty()

        /**
         * Six strings in declaration order. writeString keeps nulls, so no markers are needed.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(streetAddress)
            dest.writeString(zipCode)
            dest.writeString(city)
            dest.writeString(country)
            dest.writeString(companyName)
            dest.writeString(vatNumber)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BusinessAddress) return false

            if (streetAddress != other.streetAddress) return false
            if (zipCode != other.zipCode) return false
            if (city != other.city) return false
            if (country != other.country) return false
            if (companyName != other.companyName) return false
            if (vatNumber != other.vatNumber) return false

            return true
        }

        /**
         * Each field may be null; the nullable hashCode extension returns 0 for a null field.
         */
        override fun hashCode(): Int {
            var result = streetAddress.hashCode()
            result = 31 * result + zipCode.hashCode()
            result = 31 * result + city.hashCode()
            result = 31 * result + country.hashCode()
            result = 31 * result + companyName.hashCode()
            result = 31 * result + vatNumber.hashCode()
            return result
        }

        override fun toString(): String {
            return "BusinessAddress(streetAddress=" + streetAddress + ", zipCode=" + zipCode + ", city=" + city + ", country=" + country + ", companyName=" + companyName + ", vatNumber=" + vatNumber + ')'
        }

        companion object {
            /**
             * Default arguments refer to the earlier address parameter. copyWith(a, city = x)
             * therefore keeps every other field of a and replaces only the city.
             */
            fun copyWith(
                address: BusinessAddress,
                streetAddress: String? = address.streetAddress,
                zipCode: String? = address.zipCode,
                city: String? = address.city,
                country: String? = address.country,
                companyName: String? = address.companyName,
                vatNumber: String? = address.vatNumber,
            ): BusinessAddress =
                BusinessAddress(streetAddress, zipCode, city, country, companyName, vatNumber)

            /**
             * An anonymous Creator object, unlike the named Creator classes of the sibling types;
             * its reads follow writeToParcel's order.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<BusinessAddress> {
                override fun createFromParcel(parcel: Parcel) = BusinessAddress(
                    streetAddress = parcel.readString(),
                    zipCode = parcel.readString(),
                    city = parcel.readString(),
                    country = parcel.readString(),
                    companyName = parcel.readString(),
                    vatNumber = parcel.readString(),
                )

                override fun newArray(size: Int): Array<BusinessAddress?> = arrayOfNulls(size)
            }
        }
    }

    // The defaults make RentalTerm() an unaccepted term at version 0, the same values User reports
    // when no term is present.
    class RentalTerm(
        val isAccepted: Boolean = false,
        val version: Int = 0,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the accepted flag as an int, then the version; Creator reads them back in that
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isAccepted) 1 else 0)
            dest.writeInt(version)
        }

        override fun toString(): String {
            return "RentalTerm(accepted=" + isAccepted + ", version=" + version + ')'
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RentalTerm) return false
            if (isAccepted != other.isAccepted) return false
            if (version != other.version) return false
            return true
        }

        override fun hashCode(): Int {
            var result = if (isAccepted) 1 else 0
            result = 31 * result + version.hashCode()
            return result
        }

        class Creator : Parcelable.Creator<RentalTerm> {
            override fun createFromParcel(source: Parcel) = RentalTerm(
                isAccepted = source.readInt() != 0,
                version = source.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<RentalTerm>(size)
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * Used to classify how long a user's documents have been pending
     */
    enum class DurationSincePending {
        /**
         * SHORT covers under 6 hours, exactly 6 or 24 hours, no date or a future date. MEDIUM
         * covers over 6 and under 24 hours, and LONG covers over 24 hours.
         */
        SHORT, MEDIUM, LONG
    }

    // Combines the constructor fields with the 31 multiplier, over the same field set equals
    // compares; nullable fields add 0 when null.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + firstname.hashCode()
        result = 31 * result + lastname.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + mobile.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + (required_documents?.hashCode() ?: 0)
        result = 31 * result + (on_hold_check_documents?.hashCode() ?: 0)
        result = 31 * result + (image_id?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (floor?.hashCode() ?: 0)
        result = 31 * result + (flatNumber?.hashCode() ?: 0)
        result = 31 * result + (zipCode?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (documents_submission_date?.hashCode() ?: 0)
        result = 31 * result + (sponsorship_code?.hashCode() ?: 0)
        result = 31 * result + sponsorship_amount
        result = 31 * result + (sponsorshipCurrency?.hashCode() ?: 0)
        result = 31 * result + sponsorship_balance
        result = 31 * result + flags
        result = 31 * result + (company_name?.hashCode() ?: 0)
        result = 31 * result + (company_id?.hashCode() ?: 0)
        result = 31 * result + (company_payment?.hashCode() ?: 0)
        result = 31 * result + (company_payment_description?.hashCode() ?: 0)
        result = 31 * result + (if (is_pro) 1 else 0)
        result = 31 * result + (if (is_perso) 1 else 0)
        result = 31 * result + (if (isV4bPartnerDisabled) 1 else 0)
        result = 31 * result + (costCenterTravelReasonMandatory?.hashCode() ?: 0)
        result = 31 * result + (costCenterTravelReasonEnabled?.hashCode() ?: 0)
        result = 31 * result + (dvla?.hashCode() ?: 0)
        result = 31 * result + (driver_license?.hashCode() ?: 0)
        result = 31 * result + (rental_term?.hashCode() ?: 0)
        result = 31 * result + (business_address?.hashCode() ?: 0)
        result = 31 * result + (raw_fiscalities?.hashCode() ?: 0)
        result = 31 * result + (if (isOnHold) 1 else 0)
        result = 31 * result + (raw_mobile_region?.hashCode() ?: 0)
        result = 31 * result + (unpaid_invoices?.hashCode() ?: 0)
        result = 31 * result + (plate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "User(id=" + id + ", firstname=" + firstname + ", lastname=" + lastname + ", email=" + email + ", mobile=" + mobile + ", country=" + country + ", thumb=" + thumb + ", language=" + language + ", required_documents=" + required_documents + ", on_hold_check_documents=" + on_hold_check_documents + ", image_id=" + image_id + ", address=" + address + ", floor=" + floor + ", flatNumber=" + flatNumber + ", zipCode=" + zipCode + ", city=" + city + ", documents_submission_date=" + documents_submission_date + ", sponsorship_code=" + sponsorship_code + ", sponsorship_amount=" + sponsorship_amount + ", sponsorshipCurrency=" + sponsorshipCurrency + ", sponsorship_balance=" + sponsorship_balance + ", flags=" + flags + ", company_name=" + company_name + ", company_id=" + company_id + ", company_payment=" + company_payment + ", company_payment_description=" + company_payment_description + ", is_pro=" + is_pro + ", is_perso=" + is_perso + ", isV4bPartnerDisabled=" + isV4bPartnerDisabled + ", costCenterTravelReasonMandatory=" + costCenterTravelReasonMandatory + ", costCenterTravelReasonEnabled=" + costCenterTravelReasonEnabled + ", dvla=" + dvla + ", driver_license=" + driver_license + ", rental_term=" + rental_term + ", business_address=" + business_address + ", raw_fiscalities=" + raw_fiscalities + ", isOnHold=" + isOnHold + ", raw_mobile_region=" + raw_mobile_region + ", unpaid_invoices=" + unpaid_invoices + ", plate=" + plate + ')'
    }

    // Compares field by field and returns at the first difference. Lists and the driver licence
    // map compare by content through their own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is User) return false
        if (id != other.id) return false
        if (firstname != other.firstname) return false
        if (lastname != other.lastname) return false
        if (email != other.email) return false
        if (mobile != other.mobile) return false
        if (country != other.country) return false
        if (thumb != other.thumb) return false
        if (language != other.language) return false
        if (required_documents != other.required_documents) return false
        if (on_hold_check_documents != other.on_hold_check_documents) return false
        if (image_id != other.image_id) return false
        if (address != other.address) return false
        if (floor != other.floor) return false
        if (flatNumber != other.flatNumber) return false
        if (zipCode != other.zipCode) return false
        if (city != other.city) return false
        if (documents_submission_date != other.documents_submission_date) return false
        if (sponsorship_code != other.sponsorship_code) return false
        if (sponsorship_amount != other.sponsorship_amount) return false
        if (sponsorshipCurrency != other.sponsorshipCurrency) return false
        if (sponsorship_balance != other.sponsorship_balance) return false
        if (flags != other.flags) return false
        if (company_name != other.company_name) return false
        if (company_id != other.company_id) return false
        if (company_payment != other.company_payment) return false
        if (company_payment_description != other.company_payment_description) return false
        if (is_pro != other.is_pro) return false
        if (is_perso != other.is_perso) return false
        if (isV4bPartnerDisabled != other.isV4bPartnerDisabled) return false
        if (costCenterTravelReasonMandatory != other.costCenterTravelReasonMandatory) return false
        if (costCenterTravelReasonEnabled != other.costCenterTravelReasonEnabled) return false
        if (dvla != other.dvla) return false
        if (driver_license != other.driver_license) return false
        if (rental_term != other.rental_term) return false
        if (business_address != other.business_address) return false
        if (raw_fiscalities != other.raw_fiscalities) return false
        if (isOnHold != other.isOnHold) return false
        if (raw_mobile_region != other.raw_mobile_region) return false
        if (unpaid_invoices != other.unpaid_invoices) return false
        if (plate != other.plate) return false
        return true
    }

    class Creator : Parcelable.Creator<User> {
        /**
         * Reads in exactly writeToParcel's order. A change on one side must be copied to the
         * other, or every later field shifts.
         */
        override fun createFromParcel(source: Parcel): User {
            // The eight leading strings are non-null in the constructor, so they are asserted with
            // !!.
            val id = source.readString()!!
            val firstname = source.readString()!!
            val lastname = source.readString()!!
            val email = source.readString()!!
            val mobile = source.readString()!!
            val country = source.readString()!!
            val thumb = source.readString()!!
            val language = source.readString()!!
            // Returns null when the writer stored a null list.
            val requiredDocuments = source.createStringArrayList()
            val onHoldCheckDocuments = source.createStringArrayList()
            val imageId = source.readString()
            val address = source.readString()
            val floor = source.readString()
            val flatNumber = source.readString()
            val zipCode = source.readString()
            val city = source.readString()
            val documentsSubmissionDate = source.readSerializable() as DateTime?
            val sponsorshipCode = source.readString()
            val sponsorshipAmount = source.readInt()
            val sponsorshipCurrency = source.readString()
            val sponsorshipBalance = source.readInt()
            val flags = source.readInt()
            val companyName = source.readString()
            val companyId = source.readString()
            val companyPayment = source.readString()
            val companyPaymentDescription = source.readString()
            val isPro = source.readInt() != 0
            val isPerso = source.readInt() != 0
            val isV4bPartnerDisabled = source.readInt() != 0
            // The marker int is read first. Only when it is non-zero is a second int read as the
            // boolean value.
            val costCenterTravelReasonMandatory = if (source.readInt() == 0) null else source.readInt() != 0
            val costCenterTravelReasonEnabled = if (source.readInt() == 0) null else source.readInt() != 0
            val dvla = if (source.readInt() == 0) null else Dvla.CREATOR.createFromParcel(source)
            val driverLicense = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val map = HashMap<String, String?>(size)
                repeat(size) {
                    // Within each entry the key is read before the value, matching the write loop.
                    map[source.readString()!!] = source.readString()
                }
                map
            }
            val rentalTerm = if (source.readInt() == 0) null else RentalTerm.CREATOR.createFromParcel(source)
            val businessAddress = if (source.readInt() == 0) null else BusinessAddress.CREATOR.createFromParcel(source)
            // The marker decides between null and a list, whose read count matches the size that
            // was written.
            val rawFiscalities = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<Fiscality>(size)
                repeat(size) {
                    list.add(Fiscality.CREATOR.createFromParcel(source))
                }
                list
            }
            val isOnHold = source.readInt() != 0
            val rawMobileRegion = source.readString()
            val unpaidInvoices = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<UnpaidInvoice>(size)
                repeat(size) {
                    list.add(UnpaidInvoice.CREATOR.createFromParcel(source))
                }
                list
            }
            val plate = source.readString()
            // Read after the plate, the last value written.
            val deliveryRuleExempt = source.readInt() != 0
            // isDeliveryRuleExempt is not a constructor parameter, so apply sets it on the new
            // instance before it is returned.
            return User(
                id, firstname, lastname, email, mobile, country, thumb, language,
                requiredDocuments, onHoldCheckDocuments, imageId, address, floor, flatNumber, zipCode, city,
                documentsSubmissionDate, sponsorshipCode, sponsorshipAmount, sponsorshipCurrency,
                sponsorshipBalance, flags, companyName, companyId, companyPayment, companyPaymentDescription,
                isPro, isPerso, isV4bPartnerDisabled, costCenterTravelReasonMandatory,
                costCenterTravelReasonEnabled, dvla, driverLicense, rentalTerm, businessAddress, rawFiscalities,
                isOnHold, rawMobileRegion, unpaidInvoices, plate,
            ).apply { this.isDeliveryRuleExempt = deliveryRuleExempt }
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Document type strings. In this class, only SELFIE_WITH_CREDIT_CARD and UNSPECIFIED are
         * used, by the filter in actionableOnHoldDocuments.
         */
        const val DOCUMENT_ID_CARD = "ID_CARD"
        const val DOCUMENT_LICENCE = "DRIVING_LICENSE"
        const val SELFIE_WITH_CREDIT_CARD = "SELFIE_WITH_CREDIT_CARD"
        const val UNSPECIFIED = "UNSPECIFIED"  // on hold docs only

        /**
         * Single-bit masks tested against flags. Example: flags = 1040 (1024 + 16) makes
         * isValidated and hasRejectedValidation both true, so requiresDocuments and
         * isPendingVerification are false.
         */
        private const val MASK_CREDIT_CARD = 1 shl 3 // 8
        private const val MASK_VALIDATE = 1 shl 4 // 16
        private const val MASK_PHONE_NUMBER = 1 shl 6 // 64
        private const val MASK_PENDING_IDENTITY_VALIDATION = 1 shl 7 // 128
        private const val MASK_COMPLETED_IDENTITY_VALIDATION = 1 shl 8// 256
        private const val MASK_REJECTED_VALIDATION = 1 shl 10 // 1024
        private const val MASK_HAS_BOOKED_ONCE = 1 shl 12 // 4096
        private const val MASK_HAS_UNPAID_BOOKINGS = 1 shl 21 // 2097152

        private const val COMPANY_PAYMENT_CARD = "company-card"
        private const val COMPANY_PAYMENT_WITHDRAWAL = "bank-withdrawal"
        /**
         * Public so callers can compare company_payment values; isIndividualCardPayment compares
         * against it.
         */
        const val COMPANY_PAYMENT_INDIVIDUAL_CARD = "individual-card"

        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }
}
