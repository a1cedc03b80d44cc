/*
 * Wires the toolbar close item to the presenter's goBack and attaches a dispatching click listener
 * to cta.
 */
package com.briraren.app.ui.presentation.screens.deliveryerror

import app.ui.listener.DispatchingClickListener
import com.briraren.app.databinding.FragmentDeliveryErrorBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named

internal class DeliveryErrorViewProxy(val viewBinding: FragmentDeliveryErrorBinding) :
    BaseViewProxy<DeliveryErrorDef.IPresenter>(viewBinding) {

    /**
     * Resolved lazily from the environmentScope Koin scope, which is created on demand; the
     * presenter uses it to load the station thumbnail.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener { item ->
            if (item?.itemId == R.id.close) {
                presenter.goBack()
                true
            } else {
                // Other items, or a null item, are reported as unhandled.
                false
            }
        }
        viewBinding.cta.setOnClickListener(DispatchingClickListener(this, 10))
    }
}
