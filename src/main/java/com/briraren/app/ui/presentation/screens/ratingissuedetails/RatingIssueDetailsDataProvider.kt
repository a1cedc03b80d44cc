/*
 * Holds the review item this screen shows and a deferred RatingManager, which
 * RatingSubItemClickListener adds the chosen sub-item to.
 */
package com.briraren.app.ui.presentation.screens.ratingissuedetails

import com.briraren.app.core.manager.RatingManager
import com.briraren.app.core.model.server.Init
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class RatingIssueDetailsDataProvider(
    val reviewItem: Init.ReviewItem
) :
    BaseDataProvider<RatingIssueDetailsDef.IPresenter>(),
    RatingIssueDetailsDef.IDataProvider {

    // Lazily resolves the RatingManager from the user scope
    val ratingManagerLazy = lazy {
        // Reuses the Koin scope with id userScope if one exists, otherwise creates it; the lookup
        // runs only on the first read of value.
        getKoin().getOrCreateScope("userScope", named("User")).get<RatingManager>()
    }
}
