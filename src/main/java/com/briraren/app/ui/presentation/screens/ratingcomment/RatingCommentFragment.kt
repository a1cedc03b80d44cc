/*
 * Hosts the rating comment screen and builds its presenter from the arguments that
 * RatingClickListener puts in its bundle.
 */
package com.briraren.app.ui.presentation.screens.ratingcomment

import android.view.View
import com.briraren.app.databinding.FragmentRatingCommentBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

internal class RatingCommentFragment : BaseFragment() {
  companion object {
    const val initialFlag = 0
  }

  override val layoutId: Int
    get() = R.layout.fragment_rating_comment

  override fun createPresenter(view: View): BasePresenter<*, *> {
    // Missing arguments fall back to an empty booking id and to false, so a presenter is always
    // built.
    val bookingId = arguments?.getString("param_booking_id") ?: ""
    val loadReservationOnBack = arguments?.getBoolean("param_load_reservation_on_back") ?: false

    return RatingCommentPresenter(RatingCommentDataProvider(bookingId), RatingCommentViewProxy(FragmentRatingCommentBinding.bind(view)), loadReservationOnBack)
  }
}
