/*
 * Wires the topics layout: the close menu item, item spacing and the adapter. It also relays topic
 * taps from the adapter to the presenter.
 */
package com.briraren.app.ui.presentation.screens.ratingissuetopics

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentRatingIssueTopicsBinding
import com.briraren.app.ui.decorator.GridItemDecorator
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.ui.callbacks.CloseMenuItemListener

class RatingIssueTopicsViewProxy(viewBinding: FragmentRatingIssueTopicsBinding) :
  BaseViewProxy<RatingIssueTopicsDef.IPresenter>(viewBinding), RatingIssueTopicsInteractionInterface {
  /**
   * Declared before the init block, so it exists when the block attaches it to the list.
   */
  val adapter = RatingIssueTopicsAdapter(context, this)
  override fun onReviewItemSelected(reviewItem: Init.ReviewItem) {
    presenter.onReviewItemSelected(reviewItem)
  }

  init {
    viewBinding.matToolbar.setOnMenuItemClickListener(
        CloseMenuItemListener(this, 26))
    // Gives the grid decorator a spacing of 10 dp converted to pixels.
    viewBinding.recyclerView.addItemDecoration(GridItemDecorator(AndroidUtil.dpToPx(10).toInt()))
    viewBinding.recyclerView.adapter = adapter
  }
}
