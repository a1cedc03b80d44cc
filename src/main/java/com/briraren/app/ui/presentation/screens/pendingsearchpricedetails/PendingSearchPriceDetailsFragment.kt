/*
 * Shows the pending search price details as a bottom sheet that the user can dismiss.
 */
package com.briraren.app.ui.presentation.screens.pendingsearchpricedetails

import android.view.View
import com.briraren.app.databinding.BottomSheetPendingSearchPriceDetailsBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class PendingSearchPriceDetailsFragment : BaseBottomSheetDialogFragment() {
    override val layoutId: Int = R.layout.bottom_sheet_pending_search_price_details
    override fun isDismissable(): Boolean = true

    /**
     * Binds the inflated sheet view, wraps it in a view proxy, and hands it with a new data
     * provider and this fragment to the presenter; each call creates a fresh data provider.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = PendingSearchPriceDetailsDataProvider()
        val binding = BottomSheetPendingSearchPriceDetailsBinding.bind(view)
        val viewProxy = PendingSearchPriceDetailsViewProxy(binding)

        return PendingSearchPriceDetailsPresenter(dataProvider, viewProxy, this)
    }
}
