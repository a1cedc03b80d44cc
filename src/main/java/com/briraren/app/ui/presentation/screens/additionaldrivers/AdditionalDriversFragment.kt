/*
 * Reads a booking id and a from-key flag from the fragment arguments, then wires the data
 * provider, view proxy and presenter together. The companion factories write the same two argument
 * keys, so both sides must agree on them.
 */
package com.briraren.app.ui.presentation.screens.additionaldrivers

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentAdditionalDriversBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AdditionalDriversFragment: BaseFragment() {

    override val layoutId: Int = R.layout.fragment_additional_drivers

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing booking id falls back to an empty string rather than null, and a missing flag
        // falls back to false.
        val bookingId = arguments?.getString("param_booking_id")
            ?: ""
        val isFromKey = arguments.getBooleanOrDefault(
            "param_is_from_key",
            false
        )
        val dataProvider = AdditionalDriversDataProvider(bookingId)
        val viewProxy = AdditionalDriversViewProxy(
            FragmentAdditionalDriversBinding.bind(view)
        )
        // lifecycleScope ties the presenter's coroutines to this fragment's lifecycle.
        return AdditionalDriversPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope,
            isFromKey
        )
    }

    companion object {
        /** The screen for [bookingId]; [isFromKey] when opened from the key tabs. */
        fun newInstance(bookingId: String, isFromKey: Boolean) = AdditionalDriversFragment().apply {
            arguments = bundleOf("param_booking_id" to bookingId, "param_is_from_key" to isFromKey)
        }

        /**
         * Only the Key origin maps to true, and every other origin opens the screen as if it were
         * not opened from the key tabs.
         */
        fun newInstance(bookingId: String, origin: AdditionalDriverScreenOrigin) =
            newInstance(bookingId, origin == AdditionalDriverScreenOrigin.Key)
    }
}
