/*
 * Sets the default locale to US before each test and restores it after, so the symbols and
 * separators in the expected strings are fixed. Amounts are in minor units: 1250 gives €12.50, and
 * whole amounts drop the fraction. A null or empty currency gives euros.
 */
package com.briraren.app.core.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Locale

class PriceUtilTest {
    private val locale = Locale.getDefault()

    @Before fun useUsLocale() = Locale.setDefault(Locale.US)

    @After fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun amountsAreMinorUnitsAndWholeAmountsDropTheFraction() {
        assertEquals("€12", PriceUtil.formatCurrency(1200, "EUR"))
        assertEquals("€12.50", PriceUtil.formatCurrency(1250, "EUR"))
        assertEquals("$0.05", PriceUtil.formatPrice(5, "USD"))
    }

    @Test
    fun aMissingCurrencyIsEuroAndPoundsGetTheirSign() {
        assertEquals("€7.99", PriceUtil.formatCurrency(799, null))
        assertEquals("€3", PriceUtil.formatCurrency(300, ""))
        assertEquals("£1,234.56", PriceUtil.formatCurrency(123456, "GBP"))
    }
}
