/*
 * Models a saved payment card as the server sends it. It can be read from JSON through a generated
 * Moshi adapter or Gson, and passed between Android components as a Parcelable. The snake_case
 * constructor fields are the stored data, and the computed properties below only read them to give
 * screens names, icons and masked text. CREATOR.createFromParcel and writeToParcel must list the
 * fields in the same order.
 */
package com.briraren.app.core.model.server

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes

import com.google.gson.annotations.SerializedName
import com.briraren.app.core.model.CardBrand
import com.squareup.moshi.JsonClass
import com.virtuo.customer.R

@JsonClass(generateAdapter = true)
@SuppressLint("ParcelCreator")
data class CreditCard constructor(
    val type: String = "",
    val holder_name: String = "",
    val code: String? = "",
    val month: String? = "",
    val year: String? = "",
    val cvc: String = "",
    val id: String = "",
    val source: String? = "",
    val title: String? = "",
    val is_business: Boolean = false,
    val is_validated: Boolean? = null,
    @SerializedName("gateway_configuration_id")
    val gatewayId: String? = null
) : Parcelable {
    // Camel-case names of the fields, as the screens read them.
    val isBusiness: Boolean get() = is_business
    val holderName: String get() = holder_name
    /**
     * A missing validation flag counts as not validated, so null and false both give false.
     */
    val isValidated: Boolean get() = is_validated == true
    val brand: String get() = type
    val expiryMonth: String? get() = month
    val expiryYear: String? get() = year
    /** The card number as the server shows it (masked). */
    val maskedNumber: String? get() = code
    fun maskedNumber(): String? = code
    val hasBusiness: Boolean get() = is_business
    /** The card picked first, as CreditCards.defaultCard picks it: a business card. */
    val isPreferred: Boolean get() = is_business
    /** The name the user gave the card, else its masked number. */
    fun displayName(): String = title?.takeUnless { it.isBlank() } ?: code.orEmpty()
    @DrawableRes
    fun cardIconRes(): Int = brandIconRes
    /**
     * True only for exactly "android_pay"; case matters, and a null source gives false.
     */
    val isAndroidPay: Boolean
        get() = source == "android_pay"

    // Looks the brand up by its code first, then by its display name
    @get:DrawableRes
    val brandIconRes: Int
        get() = (CardBrand.values()
            .firstOrNull { it.code.equals(type, ignoreCase = true) }
            .takeIf { it != CardBrand.Unknown }
            ?: CardBrand.values()
                .firstOrNull { it.displayName.equals(type, ignoreCase = true) }
                .takeIf { it != CardBrand.Unknown })
            .let { cardBrand ->
                when (cardBrand) {
                    // A lookup that lands on CardBrand.Unknown counts as no match and moves on. If
                    // both lookups fail, the brand is null and falls to else, as do brands other
                    // than these three, giving the generic card icon.
                    CardBrand.Visa -> R.drawable.ic_visa_small_logo
                    CardBrand.MasterCard -> R.drawable.ic_mastercard_small_logo
                    CardBrand.AmericanExpress -> R.drawable.ic_amex_small_logo
                    else -> R.drawable.ic_card
                }
            }

    /**
     * Null or empty code gives an empty string; otherwise four bullet characters and a space go in
     * front, so "4242" shows as "•••• 4242".
     */
    val maskedCode: String
        get() = if (code.isNullOrEmpty()) {
            code ?: ""
        } else {
            "\u2022\u2022\u2022\u2022 $code"
        }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditCard> {
            override fun createFromParcel(parcel: Parcel): CreditCard {
                // Reads in writeToParcel's order. The !! reads are on the non-null String fields,
                // which writeToParcel always writes as real strings.
                return CreditCard(
                    type = parcel.readString()!!,
                    holder_name = parcel.readString()!!,
                    code = parcel.readString(),
                    month = parcel.readString(),
                    year = parcel.readString(),
                    cvc = parcel.readString()!!,
                    id = parcel.readString()!!,
                    source = parcel.readString(),
                    title = parcel.readString(),
                    is_business = parcel.readInt() != 0,
                    is_validated = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    gatewayId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CreditCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(holder_name)
        parcel.writeString(code)
        parcel.writeString(month)
        parcel.writeString(year)
        parcel.writeString(cvc)
        parcel.writeString(id)
        parcel.writeString(source)
        parcel.writeString(title)
        parcel.writeInt(if (is_business) 1 else 0)
        // The inner writeInt(1) runs while the argument is being evaluated, so it lands before the
        // value. True writes 1,1, false writes 1,0 and null writes a single 0, matching the
        // flag-then-value read in createFromParcel.
        parcel.writeInt(is_validated?.let {
            parcel.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        parcel.writeString(gatewayId)
    }
}
