/*
 * Hosts the rating issue details screen. It builds the data provider from the fragment arguments,
 * binds the inflated layout for the view proxy, and passes both to the presenter.
 */
package com.briraren.app.ui.presentation.screens.ratingissuedetails

import android.view.View
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentRatingIssueDetailsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class RatingIssueDetailsFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_rating_issue_details

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The fragment must be created with a ReviewItem under param_review_item; without it the
        // non-null assertion throws when the presenter is created.
        val viewItemParam = arguments?.getParcelable<Init.ReviewItem>(
            "param_review_item"
        )!!
        val dataProvider = RatingIssueDetailsDataProvider(viewItemParam)
        val viewProxy = RatingIssueDetailsViewProxy(FragmentRatingIssueDetailsBinding.bind(view))

        return RatingIssueDetailsPresenter(dataProvider, viewProxy)
    }
}
