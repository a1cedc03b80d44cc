package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.PriceUtil
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class PendingSearchPriceDetailsDataProvider : BaseDataProvider<PendingSearchPriceDetailsDef.IPresenter>(), PendingSearchPriceDetailsDef.IDataProvider {

    /**
     * The SearchManager is looked up on first use and comes from the environment scope, which is
     * created if it does not exist yet.
     */
    private val searchManagerLazy = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>() }
    val searchManager
        get() = searchManagerLazy.value

    /**
     * Returns the amount by which the price delta exceeds the base price, or null when it does not.
     */
    fun getPriceDelta(): Int? {
        val deltaEcoTaxAndFees = searchManager.totalMileage ?: 0

        // With a delta of 150 and a base of 100 this returns 50, and equal values give null.
        return if (deltaEcoTaxAndFees > getBasePrice()) { // strictly positive
            deltaEcoTaxAndFees - getBasePrice()
        } else {
            null // no difference, or negative
        }
    }

    /**
     * When there is no pending result the base is 0, so any positive delta is returned whole.
     */
    fun getBasePrice() = searchManager.vehicleResult?.result?.packageDistance ?: 0

    fun formatPrice(money: Int) = PriceUtil.formatCurrency(money, searchManager.vehicleResult?.result?.currencyCode ?: "")
}
