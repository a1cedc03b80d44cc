package com.briraren.app.ui.presentation.screens.ratingissuetopics

import com.briraren.app.core.model.server.Init

/**
 * Both the view proxy and the presenter implement this; the proxy forwards selections to the
 * presenter.
 */
interface RatingIssueTopicsInteractionInterface {
  /**
   * Invoked when a issue topic is selected.
   * @param reviewItem The model representing a selected issue topic.
   */
  fun onReviewItemSelected(reviewItem: Init.ReviewItem)
}
