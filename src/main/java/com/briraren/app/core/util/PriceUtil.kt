/*
 * Formats prices that are given in minor units into currency strings for the default locale. The
 * currency code defaults to EUR when it is null or empty. Fraction digits are shown only when the
 * amount is not a whole number.
 */
package com.briraren.app.core.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.round

abstract class PriceUtil {

    companion object {

        /**
         * A shared number format for the default locale that always shows exactly two fraction
         * digits.
         */
        val decimalFormat: NumberFormat = NumberFormat.getInstance().apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

        fun formatPrice(value: Int, currency: String?): String = formatCurrency(value, currency)

        fun formatCurrency(value: Int, currency: String?): String {
            // GBP gets a fresh DecimalFormatSymbols with its currency symbol set explicitly. Every
            // other code goes through Currency.getInstance, which throws IllegalArgumentException
            // for an unknown code.
            val format = when (val it =
                if (currency.isNullOrEmpty()) "EUR" else currency) {
                "GBP" -> (NumberFormat.getCurrencyInstance() as DecimalFormat)
                    .apply {
                        decimalFormatSymbols = DecimalFormatSymbols().apply {
                            currencySymbol = "\u00a3"
                        }
                    }
                else -> NumberFormat.getCurrencyInstance()
                    .apply {
                        this.currency = Currency.getInstance(it)
                    }
            }
            // The value is read as hundredths. For example, 1250 gives 12.5, which has a fraction,
            // so two digits are shown. 1200 gives 12.0, which is whole, so zero digits are shown.
            val floatValue = value / 100f
            val hasDecimals = round(floatValue) != floatValue
            format.maximumFractionDigits = if (hasDecimals) 2 else 0
            return format.format(floatValue.toDouble())
        }
    }
}
