/*
 * Hosts the rating screen. newInstance stores the booking id and the back-navigation flag in the
 * arguments bundle, and createPresenter reads them back to build a RatingPresenter from a new
 * RatingDataProvider and a RatingViewProxy bound to the inflated layout.
 */
package com.briraren.app.ui.presentation.screens.rating

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentRatingBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

internal class RatingFragment : BaseFragment() {

  companion object {
    /**
     * These keys must match the ones read in createPresenter.
     */
    fun newInstance(bookingId: String, loadReservationOnBack: Boolean): RatingFragment {
      val fragment = RatingFragment()
      fragment.arguments = bundleOf(
          "param_booking_id" to bookingId,
          "param_load_reservation_on_back" to loadReservationOnBack
      )
      return fragment
    }
  }

  override val layoutId = R.layout.fragment_rating

  override fun createPresenter(view: View): BasePresenter<*, *> {
    val dataProvider = RatingDataProvider()
    val binding = FragmentRatingBinding.bind(view)
    val viewProxy = RatingViewProxy(binding)
    // A missing booking id becomes an empty string and a missing flag becomes false, so the
    // presenter never gets null.
    return RatingPresenter(
        dataProvider,
        viewProxy,
        arguments?.getString("param_booking_id")
            .orEmpty(),
        arguments?.getBoolean("param_load_reservation_on_back", false) ?: false
    )
  }

}
