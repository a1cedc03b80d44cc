/*
 * Hosts the retry screen as a blurred fragment. newInstance stores a RetryType in the arguments,
 * and createPresenter passes it into the data provider and wires a view proxy over the inflated
 * layout.
 */
package com.briraren.app.ui.presentation.screens.retrypayment

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentRetryPaymentBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class RetryPaymentFragment : BlurredFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // If the arguments are missing or hold no RetryType, the safe cast yields null and the
        // screen falls back to PAYMENT.
        return RetryPaymentPresenter(
            provider = RetryPaymentDataProvider(
                retryType = arguments?.get(PARAM_RETRY_TYPE) as? RetryType ?: RetryType.PAYMENT
            ),
            view = RetryPaymentViewProxy(
                binding = FragmentRetryPaymentBinding.bind(view)
            )
        )
    }

    override val layoutId = R.layout.fragment_retry_payment

    /**
     * Decides which bus event confirm posts and which set of strings the view shows.
     */
    enum class RetryType {
        PAYMENT,
        WARRANTY
    }

    companion object {

        private const val PARAM_RETRY_TYPE = "param_retryType"

        fun newInstance(type: RetryType) = RetryPaymentFragment().apply {
            arguments = bundleOf(PARAM_RETRY_TYPE to type)
        }

    }

}
