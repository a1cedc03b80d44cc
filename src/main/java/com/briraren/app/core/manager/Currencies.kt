/*
 * Keys currency records by their code and formats money: amountFormat always shows two decimals,
 * while formatPrice turns an amount in hundredths into a currency string.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Currency
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat

class Currencies : Provider<Currency>() {
    override fun getKey(data: Currency): String {
        return data.code
    }

    companion object {
        val amountFormat: NumberFormat

        init {
            val decimalFormat = DecimalFormat.getInstance()
            decimalFormat.minimumFractionDigits = 2
            decimalFormat.maximumFractionDigits = 2
            amountFormat = decimalFormat
        }
    }

    fun formatPrice(price: Int, currency: String?): String {
        val decimalFormat = DecimalFormat.getCurrencyInstance()
        val priceFloat = price.toFloat() / 100
        val roundedPrice = Math.rint(priceFloat.toDouble()).toFloat()
        val safeCurrency = currency ?: "EUR"
        // For GBP, the symbols are replaced with a new set whose currency symbol is the pound
        // sign, instead of setting the currency.
        if (safeCurrency == "GBP") {
            val decimalFormatSymbols = DecimalFormatSymbols()
            decimalFormatSymbols.currencySymbol = "\u00a3"
            (decimalFormat as DecimalFormat).decimalFormatSymbols = decimalFormatSymbols
        } else {
            decimalFormat.currency = java.util.Currency.getInstance(safeCurrency)
        }
        // For example, 1250 gives 12.5 and rounds to 12.0, so two decimals are shown; 1200 gives
        // 12.0, which equals its rounded value, so none are shown.
        decimalFormat.maximumFractionDigits = if (roundedPrice == priceFloat) 0 else 2
        return decimalFormat.format(priceFloat.toDouble())
    }
}
