package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class UserSubscription(
    @SerializedName("subscription_id") private val subscriptionId: String,
    @SerializedName("user_id") private val userId: String,
    @SerializedName("subscribed_at") val startDate: DateTime,
    @SerializedName("min_month_commitment") private val minMonthsCommitment: Int,
    @SerializedName("next_renewal_at") private val nextRenewalDate: DateTime?,
    @SerializedName("canceled_at") val cancellationDate: DateTime?,
    @SerializedName("committed_until_at") private val committedUntil: DateTime?,
    @SerializedName("country") private val country: String,
    @SerializedName("creditcard") val creditCard: CreditCard,
    @SerializedName("status") private val rawStatus: String?,
    @SerializedName("perks_available_until_at") private val perksAvailableUntil: DateTime?,
    @SerializedName("is_committed_now") private val isCurrentlyCommitted: Boolean,
    private val threedsecure: Threedsecure?,
) : Parcelable {

    /**
     * Must read field by field in the same order as writeToParcel. The non-null casts and !! throw
     * if a null was written for startDate, userId, subscriptionId or country.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as DateTime,
        parcel.readInt(),
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readSerializable() as DateTime?,
        parcel.readString()!!,
        CreditCard.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readSerializable() as DateTime?,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) Threedsecure.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subscriptionId)
        parcel.writeString(userId)
        // The date fields go through Java serialization, which Joda DateTime supports. Null is
        // allowed for the nullable ones.
        parcel.writeSerializable(startDate)
        parcel.writeInt(minMonthsCommitment)
        parcel.writeSerializable(nextRenewalDate)
        parcel.writeSerializable(cancellationDate)
        parcel.writeSerializable(committedUntil)
        parcel.writeString(country)
        creditCard.writeToParcel(parcel, flags)
        parcel.writeString(rawStatus)
        parcel.writeSerializable(perksAvailableUntil)
        // Written as 1 or 0, read back as value != 0.
        parcel.writeInt(if (isCurrentlyCommitted) 1 else 0)
        threedsecure.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /** The plan subscribed to (the server answers it under subscription_id). */
    val planId: String get() = subscriptionId
    /** The status as the server words it. */
    val status: String? get() = rawStatus
    /** The 3-D Secure challenge the server attaches to a subscribe or card-change answer. */
    val threeDSecure: Threedsecure? get() = threedsecure
    fun status(): UserSubscriptionStatus = UserSubscriptionStatus.from(rawStatus)
    /** The next renewal payment, none once cancelled. */
    fun nextPaymentDate(): DateTime? = nextRenewalDate
    /** Until when the perks last (set once the subscription is cancelled). */
    fun endDate(): DateTime? = perksAvailableUntil
    val isAutoRenewing: Boolean get() = cancellationDate == null && nextRenewalDate != null
    /** The end of the minimum commitment. */
    val commitmentEndDate: DateTime get() = committedUntil ?: startDate.plusMonths(minMonthsCommitment)
    /** The end of the month being paid for. */
    val currentPeriodEndDate: DateTime? get() = nextRenewalDate ?: perksAvailableUntil

    /**
     * Describes the various status a [UserSubscription] can have
     */
    enum class UserSubscriptionStatus(private val printableStatus: String) {
        /** The subscription is currently active */
        ACTIVE("active"),
        /** The subscription is currently inactive */
        INACTIVE("inactive"),
        /** The subscription renewal failed */
        FAILED_RENEWAL("failed-renewal"),
        /** Status not yet known */
        UNKNOWN("unknown");

        companion object {
            fun from(raw: String?): UserSubscriptionStatus = values().firstOrNull { it.printableStatus == raw } ?: UNKNOWN
        }
    }

    companion object CREATOR : Parcelable.Creator<UserSubscription> {
        override fun createFromParcel(parcel: Parcel): UserSubscription {
            return UserSubscription(parcel)
        }

        override fun newArray(size: Int): Array<UserSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
