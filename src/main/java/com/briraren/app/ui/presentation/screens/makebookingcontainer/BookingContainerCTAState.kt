package com.briraren.app.ui.presentation.screens.makebookingcontainer

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.virtuo.customer.R

sealed class BookingContainerCTAState: Parcelable {
    /**
     * @return the text label of this CTA
     */
    open fun getCtaText(context: Context): String = ""

    /**
     * Inherits the empty label from getCtaText.
     */
    object None: BookingContainerCTAState() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // createFromParcel reads and discards this int, so the write and read sides must stay
            // in step.
            out.writeInt(1)
        }
        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                // Only a marker int is parcelled for the singleton
                parcel.readInt()
                // Returns the singleton rather than a new instance, so `is None` checks and
                // equality still hold after unparcelling.
                return None
            }
            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }

    /**
     * CTA state of the "continue" steps for sticky footer
     *
     * @param totalPriceFormatted the total price formatted for the item
     * @param numberOfDay the number of days of the booking
     * @param pricePerDay the price per day, formatted
     * @param isPaymentState if the CTA is the payment one
     * @param isCTAEnabled if there should be a enabled CTA
     */
    data class StickyFooter(
        val totalPriceFormatted: String,
        val numberOfDay: Float,
        val pricePerDay: String?,
        val isPaymentState: Boolean,
        val isCTAEnabled: Boolean,
    ): BookingContainerCTAState() {
        /**
         * Uses the pay label when isPaymentState is set, otherwise the continue label.
         */
        override fun getCtaText(context: Context): String {
            return context.getString(
                if (isPaymentState) {
                    R.string.booking_sticky_footer_pay
                } else R.string.booking_sticky_footer_continue
            )
        }

        override fun describeContents(): Int = 0
        /**
         * Write order is string, float, string, int, int; createFromParcel reads in exactly this
         * order, so both must change together.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(totalPriceFormatted)
            out.writeFloat(numberOfDay)
            out.writeString(pricePerDay)
            // Booleans are written as 1 or 0 and read back as `!= 0`.
            out.writeInt(if (isPaymentState) 1 else 0)
            out.writeInt(if (isCTAEnabled) 1 else 0)
        }
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StickyFooter> {
                override fun createFromParcel(parcel: Parcel): StickyFooter {
                    return with(parcel) {
                        StickyFooter(
                            totalPriceFormatted = readString() as String,
                            numberOfDay = readFloat(),
                            pricePerDay = readString(),
                            isPaymentState = readInt() != 0,
                            isCTAEnabled = readInt() != 0
                        )
                    }
                }
                override fun newArray(size: Int): Array<StickyFooter?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * State of the CTA on the legacy footer of the booking flow
     */
    sealed class LegacyFooterCTA : BookingContainerCTAState() {
        /**
         * @return the ctaLabel of the CTA
         */
        abstract fun getCtaLabel(): String
        /**
         * Final, so legacy footer labels come only from getCtaLabel and the context is ignored.
         */
        final override fun getCtaText(context: Context): String = getCtaLabel()

        /**
         * Continue CTA's state
         * @param ctaText the label of the CTA
         */
        data class Continue(val ctaText: String) : LegacyFooterCTA() {
            override fun getCtaLabel(): String = ctaText
            override fun describeContents(): Int = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(ctaText)
            }
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Continue> {
                    override fun createFromParcel(parcel: Parcel): Continue {
                        return Continue(
                            ctaText = parcel.readString() as String
                        )
                    }
                    override fun newArray(size: Int): Array<Continue?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Payment CTA state's
         * @param ctaText the label of the CTA
         * @param isGooglePay If display "Pay with Google" CTA
         */
        data class Payment(
            val ctaText: String,
            val isGooglePay: Boolean = false
        ): LegacyFooterCTA() {
            override fun getCtaLabel(): String = ctaText
            override fun describeContents(): Int = 0
            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeString(ctaText)
                    // Written after ctaText; createFromParcel reads the string first, then this
                    // flag.
                    writeInt(if (isGooglePay) 1 else 0)
                }
            }
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Payment> {
                    override fun createFromParcel(parcel: Parcel): Payment {
                        return with(parcel) {
                            Payment(
                                ctaText = readString() as String,
                                isGooglePay = readInt() != 0
                            )
                        }
                    }
                    override fun newArray(size: Int): Array<Payment?> = arrayOfNulls(size)
                }
            }
        }
    }
}
