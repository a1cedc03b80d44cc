/*
 * Handles a click on one sub-item button. It adds that item to the user-scoped RatingManager's
 * ratings, then triggers back navigation twice.
 */
package com.briraren.app.ui.presentation.screens.ratingissuedetails

import android.view.View
import com.briraren.app.core.model.server.Init

class RatingSubItemClickListener(
    private val viewProxy: RatingIssueDetailsViewProxy,
    private val item: Init.ReviewItem
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // These casts assume the proxy's presenter is a RatingIssueDetailsPresenter built with a
        // RatingIssueDetailsDataProvider, as the fragment sets up.
        val presenter = viewProxy.presenter as RatingIssueDetailsPresenter
        val dataProvider = presenter.dataProvider as RatingIssueDetailsDataProvider
        val ratingManager = dataProvider.ratingManagerLazy.value
        ratingManager.ratings += item

        presenter.activity.onBackPressed()
        presenter.activity.onBackPressed()
    }
}
