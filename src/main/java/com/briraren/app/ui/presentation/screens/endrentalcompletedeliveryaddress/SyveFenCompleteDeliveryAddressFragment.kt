/*
 * Hosts the delivery-address completion screen and assembles its parts when the base fragment asks
 * for a presenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalcompletedeliveryaddress

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenCompleteDeliveryAddressBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

internal class SyveFenCompleteDeliveryAddressFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_end_rental_complete_delivery_address

    /**
     * Binds the inflated view, wraps it in the view proxy and passes this fragment so the
     * presenter can run coroutines on the fragment's lifecycle scope.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = SyveFenCompleteDeliveryAddressDataProvider()
        val viewBinding = FragmentSyveFenCompleteDeliveryAddressBinding.bind(view)
        val viewProxy = SyveFenCompleteDeliveryAddressViewProxy(viewBinding)
        return SyveFenCompleteDeliveryAddressPresenter(provider, viewProxy, this)
    }
}
