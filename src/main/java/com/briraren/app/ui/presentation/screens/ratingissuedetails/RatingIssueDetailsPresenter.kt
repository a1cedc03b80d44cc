/*
 * Fills the rating issue details screen once, at construction. It hands the review item's
 * sub-items to the view proxy's adapter and picks a header illustration from the item's code.
 */
package com.briraren.app.ui.presentation.screens.ratingissuedetails

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation(tag = "Rate Booking Sub Review Item")
class RatingIssueDetailsPresenter(
    dataProvider: RatingIssueDetailsDataProvider,
    viewProxy: RatingIssueDetailsViewProxy
) : BasePresenter<RatingIssueDetailsDef.IDataProvider, RatingIssueDetailsViewProxy>(
    dataProvider,
    viewProxy
), RatingIssueDetailsDef.IPresenter {

    /**
     * Runs once, when the presenter is built. A null subItems list becomes empty, so the list then
     * shows no rows. In the illustration choice below, any code not listed falls back to the
     * cleanliness drawable, the same one damage-report uses; for example, key-connectivity gets
     * bg_rating_connection.
     */
    init {

        // Retrieve the submenu items of the clicked review item
        val subItemsList = dataProvider.reviewItem.subItems.orEmpty()

        // Set up the RecyclerView
        with(viewProxy.binding) {
            recyclerView.adapter = viewProxy.RatingAdapter(subItemsList)

            // Set the topic illustration
            topicIllustrationImageview.setImageResource(
                when (dataProvider.reviewItem.code) {
                    "car-model-unsatisfactory" -> R.drawable.bg_rating_model
                    "start-rental" -> R.drawable.bg_rating_parking
                    "end-rental" -> R.drawable.bg_rating_end_booking
                    "damage-report" -> R.drawable.bg_rating_cleanliness
                    "technical-malfunction" -> R.drawable.bg_rating_technical
                    "key-connectivity" -> R.drawable.bg_rating_connection
                    "car-condition" -> R.drawable.bg_rating_inspection
                    "contact-customer-service" -> R.drawable.bg_rating_service
                    else -> R.drawable.bg_rating_cleanliness
                }
            )
        }
    }
}
