/*
 * Models the non-default payment choices as a closed set. It holds a Google Pay singleton and a
 * third-party method that pairs a server PaymentMethod with an AlternativePaymentMethod. Every
 * case gives its label through getDisplayName.
 */
package com.briraren.app.core.model

import android.content.Context
import com.briraren.app.core.manager.AlternativePaymentMethod
import com.briraren.app.core.manager.ProcessOutAlternativePaymentMethod
import com.briraren.app.core.model.server.PaymentMethod
import com.virtuo.customer.R
import java.io.Serializable

sealed class OtherPaymentMethod : Serializable {
    object GooglePay : OtherPaymentMethod() {
        override fun getDisplayName(context: Context): String {
            return context.getString(R.string.google_pay_name)
        }
    }

    data class ThirdPartyAPM(
        val bookingPaymentMethod: PaymentMethod,
        val alternativePaymentMethod: AlternativePaymentMethod
    ) : OtherPaymentMethod() {
        /**
         * A null label becomes an empty name.
         */
        val name = bookingPaymentMethod.label ?: ""
        /**
         * This is recomputed on each read. The cast throws unless alternativePaymentMethod is a
         * ProcessOutAlternativePaymentMethod.
         */
        val logoUrl2
            get() = (alternativePaymentMethod as ProcessOutAlternativePaymentMethod).serializableGateway.toGatewayConfiguration().gateway?.logoUrl

        override fun getDisplayName(context: Context): String {
            return name
        }
    }

    abstract fun getDisplayName(context: Context): String
}
