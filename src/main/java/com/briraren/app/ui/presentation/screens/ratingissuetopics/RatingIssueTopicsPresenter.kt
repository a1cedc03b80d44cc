/*
 * Finds the booking named by the provider and filters the configured review topics by its location
 * type. It hands the result to the view's adapter once, at construction. A chosen topic opens the
 * details screen, with that topic passed as an argument.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Booking
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.ratingissuedetails.RatingIssueDetailsFragment
import com.briraren.app.core.model.server.Init
import app.logging.ComposeUtils

@AnalyticsLoggerAnnotation(tag = "Rate Booking Review Item")
internal class RatingIssueTopicsPresenter(provider: RatingIssueTopicsDataProvider,
                                          view: RatingIssueTopicsViewProxy) :
  BasePresenter<RatingIssueTopicsDataProvider, RatingIssueTopicsViewProxy>(provider,
      view),
  RatingIssueTopicsDef.IPresenter {
  init {
    val bookings = provider.bookings.value
    val booking: Booking? = bookings.findBooking(provider.bookingId)

    // Topics disabled for the booking's location type are hidden
    val issueTopics = if (booking != null) {
      // Without a location type, any topic with a non-empty disabled list is hidden, and null or
      // empty lists keep it. E.g. list ["a"] with type "b" is kept, and with type "a" it is
      // dropped.
      if (booking.locationType != null) provider.configurationLoader.value.searchFilters
          .filter { it.disabledForLocationType?.contains(booking.locationType) != true }
      else provider.configurationLoader.value.searchFilters
          .filter { !(it.disabledForLocationType?.isNotEmpty() == true) }
    } else {
      // An unknown booking is recorded as a non-fatal error, and the screen shows no topics.
      ComposeUtils.recordNonFatal("Cannot find booking with id=" + provider.bookingId + " to display rating issues!")
      listOf<Init.ReviewItem>()
    }
    view.adapter.submitList(issueTopics)
  }

  override fun onReviewItemSelected(item: Init.ReviewItem) {
    addFragment(RatingIssueDetailsFragment().apply { arguments = bundleOf("param_review_item" to item) }, false)
  }

}
