/*
 * Models the start-up configuration response that Gson fills from JSON. The field names come from
 * `@SerializedName` and one raw-JSON adapter. The response can also travel through an Android
 * `Parcel`. Each hand-written type writes its fields in a fixed order in `writeToParcel`, and its
 * `CREATOR` reads them back in exactly that order. Nullable values are written as an int flag (0
 * absent, 1 present) followed by the payload, and lists and maps as a size followed by their
 * items. Derived getters turn raw codes into enums or defaults, and they fall back to an
 * UNKNOWN-style value when nothing matches.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator
import logging.recordNonFatal
import java.util.Objects
import org.joda.time.DateTime
import org.joda.time.Interval

/**
 * Root of the configuration; its Parcel layout is fixed by `writeToParcel` at the end of the class
 * and read back by the companion `CREATOR`, so adding, removing or reordering a constructor field
 * means changing both in the same position.
 */
@SuppressLint("ParcelCreator")
data class Init(
    val emergencies: List<Contact>,
    val agglomerations: List<Agglomeration>,
    val vehicles: List<Vehicle>,
    @SerializedName("carmodelcharacteristics")
    val carModelCharacteristics: List<CarModelCharacteristics>?,
    val currencies: List<Currency>,
    val damages: DamagesDescription,
    @SerializedName("static")
    val static_urls: Map<String, String>,
    val jpeg_compression_quality: Float,
    val payment: PaymentProvider?,
    val ota_env: String,
    val minimum_version: String,
    val urls: Map<String, String>?,
    val terms: Map<String, Term>?,
    val questions: List<Question>,
    val questionthemes: List<QuestionTheme>,
    val questioncontexts: List<QuestionContext>,
    val countries: List<Country>,
    val deliveryzones: List<DeliveryZone>?,
    val reviewitems: List<ReviewItem>?,
    val claims: List<Claim>?,
    val recaptcha: Recaptcha?,
    @SerializedName("legals")
    val legalDocuments: List<LegalDocumentItem>?,
    @SerializedName("fees_catalog")
    val fees: List<FeeItem>?,
    val status: String?,
    @SerializedName("subscription")
    val subscriptionItem: SubscriptionItem? = null,
    @SerializedName("subscription_pricings")
    val subscriptionPricings: List<SubscriptionPricing>? = null,
) : BaseResponse {

    // Camel-case names of the fields above, as the configuration loader reads them.
    val staticUrls: Map<String, String> get() = static_urls
    val otaEnv: String get() = ota_env
    val minimumVersion: String get() = minimum_version
    val questionThemes: List<QuestionTheme> get() = questionthemes
    val questionContexts: List<QuestionContext> get() = questioncontexts
    val deliveryZones: List<DeliveryZone>? get() = deliveryzones
    val reviewItems: List<ReviewItem>? get() = reviewitems

    /** The membership plan offered in the app: its length, payment terms and perks. */
    @Parcelize
    data class SubscriptionItem(
        val id: String,
        val period: SubscriptionPeriod,
        @SerializedName("payment_conditions") val paymentConditions: SubscriptionPaymentConditions?,
        val benefits: SubscriptionBenefits,
    ) : Parcelable {
        /**
         * Java-style accessor that returns the same value as the `benefits` property.
         */
        fun benefits(): SubscriptionBenefits = benefits
    }

    @Parcelize
    data class SubscriptionPeriod(val months: Int) : Parcelable

    /** duration: the minimum commitment, in months. */
    @Parcelize
    data class SubscriptionPaymentConditions(val duration: Int) : Parcelable

    /** discount is a rate (0.1 = 10 %), mileageBoost extra distance per rental. */
    @Parcelize
    data class SubscriptionBenefits(
        val discount: Double,
        @SerializedName("mileage_boost") val mileageBoost: Int,
        @SerializedName("free_delivery") val freeDelivery: Boolean,
        @SerializedName("free_deposit") val freeDeposit: Boolean,
    ) : Parcelable {
        fun discount(): Double = discount
        fun mileageBoost(): Int = mileageBoost
        fun hasFreeDelivery(): Boolean = freeDelivery
        fun hasFreeDeposit(): Boolean = freeDeposit
    }

    /** The monthly price of a plan in one country. */
    @Parcelize
    data class SubscriptionPricing(
        @SerializedName("plan_id") val planId: String,
        val country: String,
        val price: SubscriptionPrice?,
    ) : Parcelable

    /**
     * `SubscriptionPricing.price` is nullable, so a pricing entry can exist without this amount
     * and currency pair.
     */
    @Parcelize
    data class SubscriptionPrice(val amount: Int, val currency: String) : Parcelable

    /**
     * The key is compared against `planId` exactly and against `country` ignoring case, and the
     * first entry in list order that matches either wins. For example, with entries (plan_id "p1",
     * country "FR") and (plan_id "p2", country "DE"), both "de" and "p2" return the second entry.
     * Returns null when the list is null or nothing matches, which includes a null key.
     */
    fun getSubscriptionPricing(key: String?): SubscriptionPricing? =
        subscriptionPricings?.firstOrNull { it.planId == key || it.country.equals(key, ignoreCase = true) }

    /**
     * Emergency or support contact with a hand-written Parcel layout: name, number, code, an
     * opening-hours presence flag with its payload, country, then the car model code list.
     */
    @SuppressLint("ParcelCreator")
    data class Contact(
        val name: String,
        val number: String,
        val code: String,
        val raw_opening_hours: OpeningHour?,
        val country: String,
        val carmodel_codes: List<String>?,
    ) : Parcelable {

        companion object {
            /**
             * These codes are compared with `code` by `isChat`, `isEmail` and `isHelp`; the match
             * is exact and case-sensitive.
             */
            private const val CHAT_CODE = "virtuo-chat"
            private const val EMAIL_CODE = "virtuo-email"
            private const val HELP_CODE = "virtuo-help"

            @JvmField
            val CREATOR: Parcelable.Creator<Contact> = object : Parcelable.Creator<Contact> {
                // Reads values in the same order `writeToParcel` writes them. Each
                // `readString()!!` throws if a null string was written, so name, number, code and
                // country must be non-null whenever a contact is parcelled.
                override fun createFromParcel(source: Parcel): Contact = Contact(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) {
                        null
                    } else {
                        OpeningHour.CREATOR.createFromParcel(source)
                    },
                    source.readString()!!,
                    source.createStringArrayList()
                )
                override fun newArray(size: Int): Array<Contact?> = arrayOfNulls(size)
            }
        }

        /**
         * Falls back to a 00:00 to 00:00 pair when the server sent no hours, and builds a new
         * fallback object on each call.
         */
        val openingHours get() = raw_opening_hours ?: OpeningHour(Time(0, 0), Time(0, 0))
        val isChat get() = CHAT_CODE == code
        val isEmail get() = EMAIL_CODE == code
        val isHelp get() = code == HELP_CODE

        /**
         * A null or empty code list means the contact applies to every model. Otherwise the given
         * code must be in the list: with ["A1"], "A1" gives true, while "B2" and null give false.
         */
        fun isAvailableForCarModel(codeModel: String?) =
            this.carmodel_codes.isNullOrEmpty() || this.carmodel_codes.contains(codeModel)

        override fun describeContents() = 0

        /**
         * The order here is the Parcel contract that `CREATOR` above depends on.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(name)
            writeString(number)
            writeString(code)
            // Writes the presence flag first so the reader knows whether an `OpeningHour` follows.
            if (raw_opening_hours == null) {
                writeInt(0)
            } else {
                writeInt(1)
                raw_opening_hours.writeToParcel(dest, flags)
            }
            writeString(country)
            // `writeStringList` accepts a null list, so no separate flag is written for
            // `carmodel_codes`.
            writeStringList(carmodel_codes)
        }
    }

    /**
     * The constructor takes `close` before `open`, and both the Parcel writer and the creator keep
     * that order.
     */
    @SuppressLint("ParcelCreator")
    data class OpeningHour(
        val close: Time,
        val open: Time,
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            close.writeToParcel(dest, flags)
            open.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpeningHour> = object : Parcelable.Creator<OpeningHour> {
                override fun createFromParcel(source: Parcel): OpeningHour =
                    OpeningHour(Time.CREATOR.createFromParcel(source), Time.CREATOR.createFromParcel(source))
                override fun newArray(size: Int): Array<OpeningHour?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Clock time as two ints, written as hours then minutes; no range check is made here.
     */
    @SuppressLint("ParcelCreator")
    data class Time(
        val hours: Int,
        val minutes: Int,
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(hours)
            writeInt(minutes)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Time> = object : Parcelable.Creator<Time> {
                override fun createFromParcel(source: Parcel): Time = Time(source.readInt(), source.readInt())
                override fun newArray(size: Int): Array<Time?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Per-country rules; the creator reads code and mileage unit as strings, then the minimum
     * badge digits, the maximum badge digits and the maximum rental period as ints, in that order.
     */
    @SuppressLint("ParcelCreator")
    data class Country(
        // example : FR
        val code: String,
        val mileage_unit: String,
        val badge_digits_min: Int,
        val badge_digits_max: Int,
        val maximum_rental_period: Int,
    ) : Parcelable {

        companion object {
            /**
             * Fallback values for when no country is known: "FR", "km", 4 to 4 badge digits and a
             * maximum rental period of 90.
             */
            fun createDefault() = Country(
                badge_digits_min = 4,
                badge_digits_max = 4,
                maximum_rental_period = 90,
                code = "FR",
                mileage_unit = "km"
            )
            val default: Country get() = createDefault()
            @get:JvmName("defaultValue")
            val Default: Country get() = createDefault()
            @get:JvmName("defaultCountryValue")
            val defaultCountry: Country get() = createDefault()
            fun defaultCountry(): Country = createDefault()

            @JvmField
            val CREATOR: Parcelable.Creator<Country> = object : Parcelable.Creator<Country> {
                // Strings first, then three ints, matching `writeToParcel`; a null code or unit in
                // the parcel makes `!!` throw.
                override fun createFromParcel(source: Parcel): Country = Country(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
                )
                override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
            }
        }

        /**
         * The unit check is exact and case-sensitive. A unit such as "KM" or any unexpected value
         * makes both `isKm` and `isMi` false, while `isMetric`, `isMetric()` and
         * `usesMetricUnits()` still return true because they only test `!isMi`.
         */
        val isKm get() = "km" == mileage_unit
        val isMi get() = "mi" == mileage_unit
        val maximumRentalPeriod: Int get() = maximum_rental_period
        val usesMiles: Boolean get() = isMi
        fun usesMiles(): Boolean = isMi
        /**
         * Renames the getter so it does not clash with the `isMetric()` function below; both
         * return the same result.
         */
        @get:JvmName("isMetricValue")
        val isMetric: Boolean get() = !isMi
        fun isMetric(): Boolean = !isMi
        fun usesMetricUnits(): Boolean = !isMi
        val badgeDigitsMin: Int get() = badge_digits_min
        val badgeDigitsMax: Int get() = badge_digits_max

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeString(mileage_unit)
            writeInt(badge_digits_min)
            writeInt(badge_digits_max)
            writeInt(maximum_rental_period)
        }
    }

    /**
     * Captcha settings; unlike the other types, its creator is the companion object itself, named
     * `CREATOR`, which exposes the static field Android looks for.
     */
    data class Recaptcha(
        @SerializedName("android_key")
        val androidKey: String,
        @SerializedName("enabled")
        val enabled: Boolean,
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(androidKey)
            // The boolean is stored as 1 or 0 and read back with `!= 0`, so any non-zero int means
            // enabled.
            writeInt(if (enabled) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Recaptcha> {
            override fun createFromParcel(source: Parcel): Recaptcha =
                Recaptcha(source.readString()!!, source.readInt() != 0)
            override fun newArray(size: Int): Array<Recaptcha?> = arrayOfNulls(size)
        }
    }

    /**
     * A plain class rather than a data class, so `equals`, `hashCode` and `toString` are written
     * out below.
     */
    class Question(
        val id: String,
        val code: String,
        val label: String,
        val content: String,
        val keywords: String,
        val related: List<String>,
        val theme: List<String>,
        val context: List<String>,
        val emergency: Map<String, List<String>>?,
    ) : Parcelable {
        /**
         * Alias of `label` for callers that ask for a title.
         */
        val title: String get() = label

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(code)
            writeString(label)
            writeString(content)
            writeString(keywords)
            writeStringList(related)
            writeStringList(theme)
            writeStringList(context)
            // The nullable emergency map is encoded as a flag, then the entry count, then each key
            // followed by its string list.
            if (emergency == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(emergency.size)
                // Entries are written in the map's iteration order. The reader fills a
                // `mutableMapOf`, a LinkedHashMap, so that order survives the round trip.
                for (e in emergency) {
                    writeString(e.key)
                    writeStringList(e.value)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Question> = object : Parcelable.Creator<Question> {
                override fun createFromParcel(source: Parcel) = Question(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.createStringArrayList()!!,
                    source.createStringArrayList()!!,
                    source.createStringArrayList()!!,
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // `s` is the entry count written by `writeToParcel`; exactly that many key
                        // and list pairs are consumed.
                        val s = source.readInt()
                        val map = mutableMapOf<String, List<String>>()
                        for (i in 0 until s) {
                            // If the same key appears twice, the later list replaces the earlier
                            // one.
                            map[source.readString()!!] = source.createStringArrayList()!!
                        }
                        map
                    },
                )
                override fun newArray(size: Int) = arrayOfNulls<Question>(size)
            }
        }

        /**
         * Identity is the `id` alone, so two questions with the same id but different text are
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Question
            return id == other.id
        }

        /**
         * Hashes only `id`, which is consistent with `equals`; sets and map keys therefore hold
         * one question per id.
         */
        override fun hashCode(): Int = Objects.hash(id)

        /**
         * Lists every field, because a plain class gets no generated `toString`.
         */
        override fun toString(): String {
            return "Question(id=$id, code=$code, label=$label, content=$content, keywords=$keywords, related=$related, theme=$theme, context=$context, emergency=$emergency)"
        }
    }

    /**
     * Help theme; three strings in id, code, label order, all required to be non-null when read
     * back.
     */
    data class QuestionTheme(
        val id: String,
        val code: String,
        val label: String,
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(code)
            writeString(label)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuestionTheme> = object : Parcelable.Creator<QuestionTheme> {
                override fun createFromParcel(source: Parcel) = QuestionTheme(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                )
                override fun newArray(size: Int) = arrayOfNulls<QuestionTheme>(size)
            }
        }
    }

    /**
     * Help context; the parcel stores three strings, a size-prefixed list of `CommonIssues`, then
     * the emergency codes as a string list.
     */
    data class QuestionContext(
        val id: String,
        val code: String,
        val label: String,
        val common_issues: List<CommonIssues>,
        val emergencies: List<String>,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuestionContext> = object : Parcelable.Creator<QuestionContext> {
                override fun createFromParcel(source: Parcel): QuestionContext = QuestionContext(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    List(source.readInt()) { CommonIssues.CREATOR.createFromParcel(source) },
                    source.createStringArrayList()!!
                )
                override fun newArray(size: Int): Array<QuestionContext?> = arrayOfNulls(size)
            }
        }

        /**
         * Looks up the enum whose `context` equals `code` exactly and case-sensitively, for
         * example "during-rental" gives DURING_RENTAL. Any other code gives NOT_SUPPORTED. The
         * search runs on every access.
         */
        val questionContextType: QuestionContextType get() = QuestionContextType
            .values()
            .find { it.context == code } ?: QuestionContextType.NOT_SUPPORTED

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(code)
            writeString(label)
            // This size is what the reader uses to know how many issues follow, so it must match
            // the number written next.
            writeInt(common_issues.size)
            common_issues.forEach { it.writeToParcel(dest, flags) }
            writeStringList(emergencies)
        }
    }

    /**
     * Each constant carries the exact string that `QuestionContext.code` is compared against;
     * NOT_SUPPORTED is also the fallback when nothing matches.
     */
    enum class QuestionContextType(val context: String) {
        NOT_LOGGED("not-logged"),
        REFUSED_ACCOUNT("refused-account"),
        VALIDATION("validation"),
        BEFORE_BOOKING("before-booking"),
        BOOKING_CONFIRMED("booking-confirmed"),
        BOOKING("Booking"),
        BOOKING_CONFIRMED_DEPOSIT("booking-confirmed-deposit"),
        DURING_RENTAL("during-rental"),
        AFTER_RENTAL("after-rental"),
        NOT_SUPPORTED("not-supported"),
    }

    /**
     * A common issue within a context; `type` decides whether it stands for a claim, and
     * `position` is carried through the parcel as an int.
     */
    data class CommonIssues(
        val type: String,
        val code: String,
        val position: Int,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CommonIssues> = object : Parcelable.Creator<CommonIssues> {
                override fun createFromParcel(source: Parcel): CommonIssues = CommonIssues(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt()
                )
                override fun newArray(size: Int): Array<CommonIssues?> = arrayOfNulls(size)
            }
        }
        /**
         * Exact match on "claim"; any other type, including a different case, is treated as not a
         * claim.
         */
        val isClaim get() = type == "claim"

        /**
         * `question` and `claim` are declared in the body, so they are not in the data-class
         * `equals`, `hashCode` or `toString`. They are also not parcelled, so they are null again
         * after a Parcel round trip.
         */
        var question: Question? = null
        var claim: Claim? = null

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(type)
            writeString(code)
            writeInt(position)
        }
    }

    /**
     * Claim category; the three required flags are parcelled as ints in the order content,
     * pictures, amount.
     */
    data class Claim(
        val code: String,
        val title: String,
        val description: String,
        @SerializedName("content_required")
        val isContentRequired: Boolean,
        @SerializedName("pictures_required")
        val isPictureRequired: Boolean,
        @SerializedName("amount_required")
        val isAmountRequired: Boolean,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Claim> = object : Parcelable.Creator<Claim> {
                override fun createFromParcel(source: Parcel) = Claim(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0
                )
                override fun newArray(size: Int) = arrayOfNulls<Claim>(size)
            }

            /**
             * Single shared fallback whose code "unknown" resolves to `ClaimType.UNKNOWN`; it
             * needs content but neither pictures nor an amount.
             */
            val unknown = Claim(
                code = "unknown",
                title = "",
                isContentRequired = true,
                isPictureRequired = false,
                isAmountRequired = false,
                description = "",
            )

            /**
             * Returns the same `unknown` instance on every call rather than a new object.
             */
            fun createDefault(): Claim = unknown
        }

        /**
         * The boolean order here has to match the three `readInt() != 0` reads in `CREATOR`.
         */
        @SuppressLint("ParcelClassLoader")
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeString(title)
            writeString(description)
            writeInt(if (isContentRequired) 1 else 0)
            writeInt(if (isPictureRequired) 1 else 0)
            writeInt(if (isAmountRequired) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Maps `code` to the enum by exact match, for example "lost-item" gives LOST_ITEM and
         * "instalment-request" gives INSTALMENT_PAYMENT. Codes that match nothing also give
         * UNKNOWN.
         */
        val type: ClaimType get() = ClaimType
            .values()
            .find { it.claimCode == code } ?: ClaimType.UNKNOWN
    }

    /**
     * `claimCode` holds the server string used by `Claim.type`; the constant names do not always
     * repeat it.
     */
    enum class ClaimType(val claimCode: String) {
        UNKNOWN("unknown"),
        PARKING_REFUND("parking-refund"),
        INVOICE_INQUIRY("invoice-inquiry"),
        ACCOUNT_NOT_VALIDATED("account-not-validated"),
        LOST_ITEM("lost-item"),
        INSTALMENT_PAYMENT("instalment-request"),
    }

    /**
     * A terms document with an optional per-country list; that list is encoded as a flag, a count
     * and then each `TermCountry`.
     */
    @SuppressLint("ParcelCreator")
    data class Term(
        val url: String,
        val version: Int,
        val countries: List<TermCountry>?,
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(url)
            writeInt(version)
            // A null list writes only the 0 flag; an empty list writes 1 and then a size of 0, so
            // null and empty stay distinct after a round trip.
            if (countries == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(countries.size)
                countries.forEach { it.writeToParcel(dest, flags) }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Term> = object : Parcelable.Creator<Term> {
                override fun createFromParcel(source: Parcel) = Term(
                    source.readString()!!,
                    source.readInt(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // Reads the count, then that many `TermCountry` entries.
                        List(source.readInt()) { TermCountry.CREATOR.createFromParcel(source) }
                    },
                )
                override fun newArray(size: Int) = arrayOfNulls<Term>(size)
            }
        }
    }

    /**
     * Country-specific terms URL; both strings must be non-null when read back.
     */
    @SuppressLint("ParcelCreator")
    data class TermCountry(
        val code: String,
        val url: String,
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeString(url)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TermCountry> = object : Parcelable.Creator<TermCountry> {
                override fun createFromParcel(source: Parcel) =
                    TermCountry(source.readString()!!, source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<TermCountry>(size)
            }
        }
    }

    /**
     * Delivery area. Its parcel order is agglomeration id, the sized delivery hours, id, location
     * ids, name, the flagged price, the raw zone JSON, then the flagged rulesets.
     */
    data class DeliveryZone(
        @SerializedName("agglomeration_id")
        val agglomerationId: String,
        @SerializedName("delivery_hours")
        val deliveryHours: List<DeliveryHour>,
        @SerializedName("id")
        val id: String,
        @SerializedName("location_ids")
        val locationIds: List<String>,
        @SerializedName("name")
        val name: String,
        @SerializedName("additional_fee")
        val deliveredPrice: DeliveryPrice?,
        @SerializedName("zone")
        // Raw JSON of the zone, kept as a string
        @JsonAdapter(RawJsonAdapter::class)
        val zone: String,
        @SerializedName("delivery_hours_rulesets")
        val raw_delivery_hours_rulesets: List<DeliveryHourRule>?,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryZone> = object : Parcelable.Creator<DeliveryZone> {
                // Reads in the order `writeToParcel` writes; any change to one side must be
                // mirrored on the other.
                override fun createFromParcel(source: Parcel): DeliveryZone = DeliveryZone(
                    source.readString()!!,
                    List(source.readInt()) { DeliveryHour.CREATOR.createFromParcel(source) },
                    source.readString()!!,
                    source.createStringArrayList()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) null else DeliveryPrice.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    if (source.readInt() == 0) {
                        null
                    } else {
                        List(source.readInt()) { DeliveryHourRule.CREATOR.createFromParcel(source) }
                    }
                )


                override fun newArray(size: Int): Array<DeliveryZone?> = arrayOfNulls(size)
            }
        }

        /**
         * Orders rules by their low bound in minutes, for example 1:30 (90) comes before 2:00
         * (120). Rules with equal bounds keep their server order because `sortedBy` is stable. A
         * null list gives an empty list.
         */
        val sortedDeliveryHourRules get() =
            raw_delivery_hours_rulesets?.sortedBy { it.lowBound.toMinutes() } ?: emptyList()

        /**
         * Nullable fields get a presence flag, and lists get a size prefix, exactly as `CREATOR`
         * expects.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(agglomerationId)
            writeInt(deliveryHours.size)
            deliveryHours.forEach { it.writeToParcel(dest, flags) }
            writeString(id)
            writeStringList(locationIds)
            writeString(name)
            if (deliveredPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                deliveredPrice.writeToParcel(dest, flags)
            }
            writeString(zone)
            if (raw_delivery_hours_rulesets == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(raw_delivery_hours_rulesets.size)
                raw_delivery_hours_rulesets.forEach { it.writeToParcel(dest, flags) }
            }
        }

        override fun describeContents(): Int = 0
    }

    /**
     * Delivery fee; parcelled as the int amount followed by the currency string.
     */
    @SuppressLint("ParcelCreator")
    data class DeliveryPrice(
        val amount: Int,
        val currency: String,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryPrice> = object : Parcelable.Creator<DeliveryPrice> {
                override fun createFromParcel(source: Parcel) =
                    DeliveryPrice(source.readInt(), source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<DeliveryPrice>(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeInt(amount)
            writeString(currency)
        }
    }

    /**
     * A notice rule for deliveries: the low bound is always present, the high bound is optional,
     * and each rule has its own weekly opening slots.
     */
    data class DeliveryHourRule(
        @SerializedName("low_bound")
        val lowBound: DeliveryHourBound,
        @SerializedName("high_bound")
        val highBound: DeliveryHourBound?,
        @SerializedName("weekly_openings")
        val weeklyOpenings: List<DeliveryHour>,
    ) : Parcelable {
        /** The notice this rule asks for before a delivery (its low bound). */
        val delay: org.joda.time.Seconds get() = org.joda.time.Seconds.seconds(lowBound.toMinutes() * 60)
        /**
         * True when the low bound is above 0:00; a 0:00 low bound means no notice.
         */
        val hasDelay: Boolean get() = lowBound.toMinutes() > 0


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryHourRule> = object : Parcelable.Creator<DeliveryHourRule> {
                // The low bound is read with no flag because it is never null, while the high
                // bound has one.
                override fun createFromParcel(source: Parcel): DeliveryHourRule = DeliveryHourRule(
                    DeliveryHourBound.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else DeliveryHourBound.CREATOR.createFromParcel(source),
                    List(source.readInt()) { DeliveryHour.CREATOR.createFromParcel(source) },
                )
                override fun newArray(size: Int): Array<DeliveryHourRule?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            lowBound.writeToParcel(dest, flags)
            if (highBound == null) {
                writeInt(0)
            } else {
                writeInt(1)
                highBound.writeToParcel(dest, flags)
            }
            writeInt(weeklyOpenings.size)
            weeklyOpenings.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Hours and minutes used as a duration rather than a clock time.
     */
    data class DeliveryHourBound(
        @SerializedName("hours")
        val hours: Int,
        @SerializedName("minutes")
        val minutes: Int,
    ) : Parcelable {

        /**
         * Total minutes, for example 2 hours 30 gives 150; `delay` then turns that into 9000
         * seconds.
         */
        fun toMinutes() = 60 * hours + minutes

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(hours)
            writeInt(minutes)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryHourBound> = object : Parcelable.Creator<DeliveryHourBound> {
                override fun createFromParcel(source: Parcel): DeliveryHourBound = DeliveryHourBound(
                    source.readInt(),
                    source.readInt()
                )
                override fun newArray(size: Int): Array<DeliveryHourBound?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * One opening slot from `from` to `to`, both read as times of the current day.
     */
    data class DeliveryHour(
        @SerializedName("from")
        val from: DeliveryHourDetail,
        @SerializedName("to")
        val to: DeliveryHourDetail,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryHour> = object : Parcelable.Creator<DeliveryHour> {
                override fun createFromParcel(source: Parcel): DeliveryHour = DeliveryHour(
                    DeliveryHourDetail.CREATOR.createFromParcel(source),
                    DeliveryHourDetail.CREATOR.createFromParcel(source),
                )
                override fun newArray(size: Int): Array<DeliveryHour?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            from.writeToParcel(dest, flags)
            to.writeToParcel(dest, flags)
        }

        /**
         * Utility method to check if a [DeliveryHour] is open at a given [DateTime]
         * @return true if [date] is part of the day
         * @return false otherwise
         */
        /** Opening and closing time of this slot, today. */
        val startTime: DateTime get() = from.toDateTime()
        /**
         * Like `startTime`, built again from the current clock on each access.
         */
        val endTime: DateTime get() = to.toDateTime()

        /**
         * Moves both slot bounds and the hour and minute of `date` onto today, then checks `date`
         * against a half-open range. For a 9:00 to 18:00 slot, 17:59 is open and 18:00 is not.
         * Joda's `Interval` requires `to` to be no earlier than `from`, and it throws an
         * IllegalArgumentException otherwise.
         */
        fun isOpenAt(date: DateTime): Boolean {
            val dayIntervalWithoutDate = Interval(from.toDateTime(), to.toDateTime())
            // [date] normalized with today.
            val dateDurationSinceBeginningOfDay = DateTime()
                .withHourOfDay(date.hourOfDay) // hours
                .withMinuteOfHour(date.minuteOfHour) // minutes
                .millis
            return dateDurationSinceBeginningOfDay >= dayIntervalWithoutDate.startMillis
                && dateDurationSinceBeginningOfDay < dayIntervalWithoutDate.endMillis
        }
    }

    /**
     * Clock time of a slot bound; `toDateTime` needs hours in 0 to 23 and minutes in 0 to 59.
     */
    data class DeliveryHourDetail(
        @SerializedName("hours")
        val hours: Int,
        @SerializedName("minutes")
        val minutes: Int,
    ) : Parcelable {

        /**
         * Starts from the current instant and replaces only the hour and minute, so the date and
         * the remaining fields come from the moment of the call. Out-of-range values make Joda
         * throw.
         */
        fun toDateTime(): DateTime = DateTime().withHourOfDay(hours).withMinuteOfHour(minutes)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeliveryHourDetail> = object : Parcelable.Creator<DeliveryHourDetail> {
                override fun createFromParcel(source: Parcel): DeliveryHourDetail = DeliveryHourDetail(
                    source.readInt(),
                    source.readInt()
                )
                override fun newArray(size: Int): Array<DeliveryHourDetail?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(hours)
            writeInt(minutes)
        }
    }

    /**
     * Review checklist entry that can nest child entries of the same type. `parentItemCode` is
     * mutable and is carried in the parcel.
     */
    @SuppressLint("ParcelCreator")
    data class ReviewItem(
        val id: String,
        val label: String,
        val code: String,
        val disabled_for_location_type: List<String>?,
        val sub_items: List<ReviewItem>?,
        var parentItemCode: String?
    ) : Parcelable {
        val subItems: List<ReviewItem>? get() = sub_items
        val disabledForLocationType: List<String>? get() = disabled_for_location_type

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
            writeString(id)
            writeString(label)
            writeString(code)
            // A null list is allowed here; `createStringArrayList` on the reading side returns it
            // as null.
            writeStringList(disabled_for_location_type)
            if (sub_items == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(sub_items.size)
                // Each child writes its own full layout recursively, including its own children,
                // so the reader recurses the same way.
                sub_items.forEach { it.writeToParcel(dest, flags) }
            }
            // Written with `writeString`, which accepts null; the reader uses `readString()`
            // without `!!`, so null survives the round trip.
            writeString(parentItemCode)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ReviewItem> = object : Parcelable.Creator<ReviewItem> {
                override fun createFromParcel(source: Parcel) = ReviewItem(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.createStringArrayList(),
                    if (source.readInt() == 0) {
                        null
                    } else {
                        // Recursive read through the same creator, consuming each child's full
                        // nested layout in turn.
                        List(source.readInt()) { ReviewItem.CREATOR.createFromParcel(source) }
                    },
                    source.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<ReviewItem>(size)
            }
        }
    }

    /**
     * Damage catalogue: zones grouped under string keys, plus the list of damage types.
     */
    data class DamagesDescription(
        val zones: Map<String, List<DamageZone>>,
        val types: List<DamageType>,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DamagesDescription> = object : Parcelable.Creator<DamagesDescription> {
                override fun createFromParcel(source: Parcel) = DamagesDescription(
                    mutableMapOf<String, List<DamageZone>>().apply {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            this[source.readString()!!] =
                                List(source.readInt()) { DamageZone.CREATOR.createFromParcel(source) }
                        }
                    },
                    List(source.readInt()) { DamageType.CREATOR.createFromParcel(source) },
                )
                override fun newArray(size: Int) = arrayOfNulls<DamagesDescription>(size)
            }
        }

        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // Encoded as the map size, then for each entry the key, the list size and the zones,
            // followed by the size-prefixed type list.
            writeInt(zones.size)
            for (e in zones) {
                writeString(e.key)
                writeInt(e.value.size)
                e.value.forEach { it.writeToParcel(dest, flags) }
            }
            writeInt(types.size)
            types.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * Characteristics for one car model code; the JSON "values" array becomes `modelAttributes`.
     */
    data class CarModelCharacteristics(
        @SerializedName("code")
        val code: String,
        @SerializedName("values")
        val modelAttributes: List<CarModelCharacteristicsAttribute>,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CarModelCharacteristics> = object : Parcelable.Creator<CarModelCharacteristics> {
                override fun createFromParcel(source: Parcel): CarModelCharacteristics = CarModelCharacteristics(
                    source.readString()!!,
                    List(source.readInt()) { CarModelCharacteristicsAttribute.CREATOR.createFromParcel(source) },
                )
                override fun newArray(size: Int): Array<CarModelCharacteristics?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeInt(modelAttributes.size)
            modelAttributes.forEach { it.writeToParcel(dest, flags) }
        }
    }

    data class CarModelCharacteristicsAttribute(
        @get:JvmName("codeValue") val code: String,
        @SerializedName("name")
        private val raw_name: String?,
        val position: Int,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CarModelCharacteristicsAttribute> = object : Parcelable.Creator<CarModelCharacteristicsAttribute> {
                override fun createFromParcel(source: Parcel) = CarModelCharacteristicsAttribute(
                    source.readString()!!,
                    source.readString(),
                    source.readInt(),
                )
                override fun newArray(size: Int) = arrayOfNulls<CarModelCharacteristicsAttribute>(size)
            }
        }

        /**
         * Returns `code`; Java callers see it as `getCode`, while the property getter is
         * `codeValue`.
         */
        fun getCode() = code
        /**
         * An absent name reads as an empty string; the nullable raw value is still the one
         * parcelled.
         */
        val rawName get() = raw_name ?: ""

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
            dest.writeString(raw_name)
            dest.writeInt(position)
        }
    }

    /**
     * Payment settings. The provider string is nullable and is parsed into `PaymentProviderType`
     * on demand; the second key is optional.
     */
    data class PaymentProvider(
        val provider: String?,
        val key: String,
        @SerializedName("processout_key")
        val processoutKey: String?,
    ) : Parcelable {

        /**
         * Placeholder used when no provider is configured: the provider is the name of UNDEFINED,
         * `key` is empty and there is no second key.
         */
        constructor() : this(
            provider = PaymentProviderType.UNDEFINED.name,
            key = "",
            processoutKey = null,
        )

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PaymentProvider> = object : Parcelable.Creator<PaymentProvider> {
                override fun createFromParcel(source: Parcel) = PaymentProvider(
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                )
                override fun newArray(size: Int) = arrayOfNulls<PaymentProvider>(size)
            }
        }

        /**
         * Parsed again on every access through `PaymentProviderType.parse`.
         */
        val type: PaymentProviderType get() = PaymentProviderType.parse(provider)

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(provider)
            writeString(key)
            writeString(processoutKey)
        }
    }

    /**
     * Known provider kinds; UNDEFINED is also the fallback for null or unrecognised values.
     */
    enum class PaymentProviderType {
        PROCESSOUT,
        UNDEFINED;

        companion object {

            /**
             * Compares constant names ignoring case, so "processout" gives PROCESSOUT, while null
             * or any other string gives UNDEFINED.
             */
            fun parse(raw: String?): PaymentProviderType =
                values().find { it.name.equals(raw, ignoreCase = true) } ?: UNDEFINED

        }
    }

    /**
     * A fee kind identified by `code`, with one price per country; the parcel holds the code and
     * then the sized country list.
     */
    data class FeeItem(
        @SerializedName("code")
        val code: String,
        @SerializedName("fee")
        val feeByCountry: List<CountryFee>,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeeItem> = object : Parcelable.Creator<FeeItem> {
                override fun createFromParcel(source: Parcel) = FeeItem(
                    source.readString()!!,
                    List(source.readInt()) { CountryFee.CREATOR.createFromParcel(source) }
                )
                override fun newArray(size: Int) = arrayOfNulls<FeeItem>(size)
            }
            /**
             * Codes expected in `code` for the fuel and electric charging fees.
             */
            const val REFUELING_FEE_CODE = "refueling"
            const val ELECTRIC_REFUELING_FEE_CODE = "electric-refueling"
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeInt(feeByCountry.size)
            feeByCountry.forEach { it.writeToParcel(dest, flags) }
        }
    }

    /**
     * One country's price and currency for a fee; parcelled as country, price, currency.
     */
    data class CountryFee(
        @SerializedName("country")
        val country: String,
        @SerializedName("price")
        val price: Int,
        @SerializedName("currency")
        val currency: String
    ) : Parcelable {
        /**
         * Alias of `price`.
         */
        val amount: Int get() = price

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(country)
            writeInt(price)
            writeString(currency)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CountryFee> = object : Parcelable.Creator<CountryFee> {
                override fun createFromParcel(source: Parcel) = CountryFee(
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!
                )
                override fun newArray(size: Int) = arrayOfNulls<CountryFee>(size)
            }
        }
    }

    /**
     * Legal document; the parcel holds code, raw context, the flagged country list, id, title, the
     * nullable URL and the version.
     */
    data class LegalDocumentItem(
        @SerializedName("code")
        val code: String,
        @SerializedName("context")
        val rawContext: String,
        @SerializedName("countries")
        val countries: List<CountrySpecificLegalDocument>?,
        @SerializedName("id")
        val id: String,
        @SerializedName("title")
        val title: String,
        @SerializedName("url")
        private val rawUrl: String?,
        @SerializedName("version")
        val version: Int
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LegalDocumentItem> = object :
                Parcelable.Creator<LegalDocumentItem> {
                // The URL is read without `!!` because `rawUrl` may be null; every other string
                // must be present.
                override fun createFromParcel(source: Parcel) = LegalDocumentItem(
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() == 0) {
                        null
                    } else {
                        List(source.readInt()) { CountrySpecificLegalDocument.CREATOR.createFromParcel(source) }
                    },
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<LegalDocumentItem>(size)
            }

            // Creates a copy of [item] with a new [id], a new [url] and a new [version], without countries
            fun copyWith(item: LegalDocumentItem, id: String, url: String?, version: Int) =
                LegalDocumentItem(
                    code = item.code,
                    rawContext = item.rawContext,
                    countries = null,
                    id = id,
                    title = item.title,
                    rawUrl = url,
                    version = version
                )

            /**
             * Codes that identify particular documents through `code`.
             */
            const val PRIVACY_POLICY_CODE = "privacy-policy"
            const val INSURANCE_TERMS_CODE = "insurance-terms-and-conditions"
            const val RENTAL_TERMS_CODE = "rental-terms-and-conditions"
            const val GENERAL_TERMS_OF_USE_CODE = "general-terms-of-use"
        }

        /**
         * An absent URL reads as an empty string; `getUrlForCountry` falls back to this value.
         */
        val url get() = rawUrl ?: ""

        /**
         * Returns the first `LegalContext` whose raw value equals `rawContext` exactly. Any other
         * value is reported as a non-fatal error and gives UNKNOWN. "unknown" itself matches
         * UNKNOWN without a report.
         */
        val context
            get() =
                LegalContext.values().firstOrNull { it.getRawValue(it) == rawContext } ?: run {
                    // Runs on each access with an unmatched value, so repeated reads report
                    // repeatedly.
                    recordNonFatal("Unable to parse legal context $rawContext")
                    LegalContext.UNKNOWN
                }

        override fun describeContents(): Int = 0

        /**
         * Kept in step with the creator order above; `rawUrl` may be written as null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeString(rawContext)
            if (countries == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(countries.size)
                countries.forEach { it.writeToParcel(dest, flags) }
            }
            writeString(id)
            writeString(title)
            writeString(rawUrl)
            writeInt(version)
        }

        // returns a country specific url or the non country specific one as a fallback
        fun getUrlForCountry(country: String) = countries?.find { it.code == country }?.url ?: url
    }

    /**
     * A per-country URL for a legal document, matched by `code` in `getUrlForCountry`. For
     * example, with entries for "FR" and "DE", "DE" returns the German URL, while "IT" falls back
     * to the document's own `url`.
     */
    data class CountrySpecificLegalDocument(
        @SerializedName("code")
        val code: String,
        @SerializedName("url")
        val url: String
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CountrySpecificLegalDocument> = object : Parcelable.Creator<CountrySpecificLegalDocument> {
                override fun createFromParcel(source: Parcel) = CountrySpecificLegalDocument(
                    source.readString()!!,
                    source.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<CountrySpecificLegalDocument>(size)

            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(code)
            writeString(url)
        }
    }

    /**
     * Each constant holds the exact string compared with `LegalDocumentItem.rawContext`.
     */
    enum class LegalContext(private val rawValue: String) {
        BOOKING("booking"),
        USER("user"),
        SUBSCRIPTION("subscription"),
        UNKNOWN("unknown");

        /**
         * Returns the raw value of the argument, not of the receiver; the lookup in
         * `LegalDocumentItem.context` passes each constant to itself.
         */
        fun getRawValue(context: LegalContext): String {
            return context.rawValue
        }
    }

    /**
     * Keeps any JSON value as its text instead of mapping it to objects, so `DeliveryZone.zone`
     * can hold an object or array of any shape.
     */
    class RawJsonAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader?): String {
            // A null reader, a JSON null or any exception while parsing all yield an empty string
            // instead of failing the whole response.
            val raw = try {
                if (
                    reader != null
                    && reader.peek() != null
                    && reader.peek() != JsonToken.NULL

                ) {
                    // Parses one complete value from the stream and re-serialises it compactly, so
                    // `{ "a": 1 }` becomes `{"a":1}`.
                    JsonParser.parseReader(reader).toString()
                } else {
                    ""
                }
            } catch (exception: Exception) {
                ""
            }
            return raw
        }

        override fun write(writer: JsonWriter?, value: String?) {
            // `jsonValue` writes the stored text as raw JSON without quoting it, which undoes
            // `read`.
            writer?.jsonValue(value)
        }
    }

    /**
     * Creator for the whole configuration; each field is read in the same position `writeToParcel`
     * writes it.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Init> = object : Parcelable.Creator<Init> {
            // `Agglomeration`, `Vehicle` and `Currency` items are read through their own creators,
            // each after the size written for its list.
            override fun createFromParcel(source: Parcel): Init = Init(
                List(source.readInt()) { Contact.CREATOR.createFromParcel(source) },
                List(source.readInt()) { Agglomeration.CREATOR.createFromParcel(source) },
                List(source.readInt()) { Vehicle.CREATOR.createFromParcel(source) },
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { CarModelCharacteristics.CREATOR.createFromParcel(source) }
                },
                List(source.readInt()) { Currency.CREATOR.createFromParcel(source) },
                DamagesDescription.CREATOR.createFromParcel(source),
                mutableMapOf<String, String>().apply {
                    val size = source.readInt()
                    for (i in 0 until size) {
                        put(source.readString()!!, source.readString()!!)
                    }
                },
                source.readFloat(),
                if (source.readInt() == 0) null else PaymentProvider.CREATOR.createFromParcel(source),
                source.readString()!!,
                source.readString()!!,
                if (source.readInt() == 0) {
                    null
                } else {
                    mutableMapOf<String, String>().apply {
                        val s = source.readInt()
                        for (i in 0 until s) {
                            put(source.readString()!!, source.readString()!!)
                        }
                    }
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    mutableMapOf<String, Term>().apply {
                        val s = source.readInt()
                        for (i in 0 until s) {
                            put(source.readString()!!, Term.CREATOR.createFromParcel(source))
                        }
                    }
                },
                List(source.readInt()) { Question.CREATOR.createFromParcel(source) },
                List(source.readInt()) { QuestionTheme.CREATOR.createFromParcel(source) },
                List(source.readInt()) { QuestionContext.CREATOR.createFromParcel(source) },
                List(source.readInt()) { Country.CREATOR.createFromParcel(source) },
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { DeliveryZone.CREATOR.createFromParcel(source) }
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { ReviewItem.CREATOR.createFromParcel(source) }
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { Claim.CREATOR.createFromParcel(source) }
                },
                if (source.readInt() == 0) null else Recaptcha.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { LegalDocumentItem.CREATOR.createFromParcel(source) }
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { FeeItem.CREATOR.createFromParcel(source) }
                },
                source.readString(),
                if (source.readInt() == 0) null else parcelableCreator<SubscriptionItem>().createFromParcel(source),
                if (source.readInt() == 0) {
                    null
                } else {
                    List(source.readInt()) { parcelableCreator<SubscriptionPricing>().createFromParcel(source) }
                },
            )
            override fun newArray(size: Int): Array<Init?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the layout that `CREATOR` reads, field by field in constructor order; nullable
     * collections use a flag, a size and then the items.
     */
    @SuppressLint("ParcelClassLoader")
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(emergencies.size)
        emergencies.forEach { it.writeToParcel(dest, flags) }
        writeInt(agglomerations.size)
        agglomerations.forEach { it.writeToParcel(dest, flags) }
        writeInt(vehicles.size)
        vehicles.forEach { it.writeToParcel(dest, flags) }
        if (carModelCharacteristics == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(carModelCharacteristics.size)
            carModelCharacteristics.forEach { it.writeToParcel(dest, flags) }
        }
        writeInt(currencies.size)
        currencies.forEach { it.writeToParcel(dest, flags) }
        damages.writeToParcel(dest, flags)
        // Written without a presence flag because the field is non-null; the reader expects the
        // size immediately.
        writeInt(static_urls.size)
        for (e in static_urls) {
            writeString(e.key)
            writeString(e.value)
        }
        // The float sits between the static URL map and the payment flag; moving it would shift
        // every later read.
        writeFloat(jpeg_compression_quality)
        if (payment == null) {
            writeInt(0)
        } else {
            writeInt(1)
            payment.writeToParcel(dest, flags)
        }
        // Both strings are read back with `!!`, so they must be non-null.
        writeString(ota_env)
        writeString(minimum_version)
        if (urls == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(urls.size)
            for (e in urls) {
                writeString(e.key)
                writeString(e.value)
            }
        }
        if (terms == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(terms.size)
            for (e in terms) {
                writeString(e.key)
                e.value.writeToParcel(dest, flags)
            }
        }
        writeInt(questions.size)
        questions.forEach { it.writeToParcel(dest, flags) }
        writeInt(questionthemes.size)
        questionthemes.forEach { it.writeToParcel(dest, flags) }
        writeInt(questioncontexts.size)
        questioncontexts.forEach { it.writeToParcel(dest, flags) }
        writeInt(countries.size)
        countries.forEach { it.writeToParcel(dest, flags) }

        // The optional lists from here to the end each use the flag, size and items pattern,
        // except `status`, which is a nullable string written directly.
        if (deliveryzones == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(deliveryzones.size)
            deliveryzones.forEach { it.writeToParcel(dest, flags) }
        }
        if (reviewitems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(reviewitems.size)
            reviewitems.forEach { it.writeToParcel(dest, flags) }
        }
        if (claims == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(claims.size)
            claims.forEach { it.writeToParcel(dest, flags) }
        }
        if (recaptcha == null) {
            writeInt(0)
        } else {
            writeInt(1)
            recaptcha.writeToParcel(dest, flags)
        }
        if (legalDocuments == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(legalDocuments.size)
            legalDocuments.forEach { it.writeToParcel(dest, flags) }
        }
        if (fees == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(fees.size)
            fees.forEach { it.writeToParcel(dest, flags) }
        }
        // `writeString` accepts null, and the reader uses `readString()` without `!!`.
        writeString(status)
        if (subscriptionItem == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // `@Parcelize` generated this method, and the reader uses the matching generated
            // creator.
            subscriptionItem.writeToParcel(dest, flags)
        }
        if (subscriptionPricings == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(subscriptionPricings.size)
            subscriptionPricings.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
