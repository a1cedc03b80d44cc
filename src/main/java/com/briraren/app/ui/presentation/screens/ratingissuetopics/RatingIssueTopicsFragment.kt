/*
 * Hosts the topics screen by pairing a presenter with a view proxy bound to the inflated layout.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import android.view.View
import com.briraren.app.databinding.FragmentRatingIssueTopicsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class RatingIssueTopicsFragment : BaseFragment() {
  override val layoutId: Int get() = R.layout.fragment_rating_issue_topics

  override fun createPresenter(view: View): BasePresenter<*, *> {
    // A missing arguments bundle or key gives an empty id instead of null, and the presenter then
    // looks up that id.
    val bookingId = arguments?.getString("booking_id") ?: ""
    return RatingIssueTopicsPresenter(RatingIssueTopicsDataProvider(bookingId),
        RatingIssueTopicsViewProxy(FragmentRatingIssueTopicsBinding.bind(view)))
  }
}
