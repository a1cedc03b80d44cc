/*
 * Connects the receipt-detail layout to its presenter and acts as the interaction that rows call
 * back into. Rows use it for price formatting, which goes to the presenter, and for an image
 * loader fetched lazily from Koin.
 */
package com.briraren.app.ui.presentation.screens.receiptdetail

import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.databinding.FragmentReceiptDetailBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

class ReceiptDetailViewProxy(
    val binding: FragmentReceiptDetailBinding
) : BaseViewProxy<ReceiptDetailPresenter>(binding),
    ReceiptDetailDef.IView, ReceiptDetailViewInteraction {

    val adapter = ReceiptDetailAdapter(context, this)

    // Resolved from the environment scope rather than the root scope
    val picassoLoader: Lazy<PicassoLoader> = lazy {
        // getOrCreateScope builds the scope if absent; lazy delays this until the first row needs
        // a logo.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        binding.run {
            matToolbar.setOnMenuItemClickListener {
                (presenter as BasePresenter<*, *>).activity.onBackPressed()
                // Returning true marks the menu click as handled.
                true
            }
            receiptDetailItems.adapter = adapter
        }
    }

    override fun formatPrice(amountInCents: Int): String =
        (presenter as ReceiptDetailPresenter).formatPrice(amountInCents)
}
