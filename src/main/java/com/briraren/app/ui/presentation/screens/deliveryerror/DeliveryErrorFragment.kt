/*
 * Shows the delivery error screen. Its error mode is read from the fragment arguments and passed
 * to both the presenter and its data provider.
 */
package com.briraren.app.ui.presentation.screens.deliveryerror

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentDeliveryErrorBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DeliveryErrorFragment : BlurredFragment() {

  companion object {
    private const val ARG_ERROR_MODE = "param_error_mode"

    /**
     * This factory only creates the Dates mode, using the given message.
     */
    fun newInstance(errorMessage: String): DeliveryErrorFragment =
        DeliveryErrorFragment().apply {
          arguments = bundleOf(ARG_ERROR_MODE to DeliveryErrorMode.Dates(errorMessage))
        }
  }

  override val layoutId = R.layout.fragment_delivery_error

  override fun createPresenter(view: View): BasePresenter<*, *> {
    // The !! throws if the argument is missing, so the fragment must be created with the error
    // mode set, for example through newInstance.
    val errorMode = arguments?.getParcelable<DeliveryErrorMode>(ARG_ERROR_MODE)!!
    return DeliveryErrorPresenter(
        DeliveryErrorDataProvider(errorMode),
        DeliveryErrorViewProxy(FragmentDeliveryErrorBinding.bind(view)),
        errorMode
    )
  }
}
