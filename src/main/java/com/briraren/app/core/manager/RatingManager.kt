package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Init

/** An item of the rating form (the review items of the init configuration). */
typealias Rating = Init.ReviewItem

class RatingManager {

    /**
     * Nothing here keeps ratingCount in step with ratings. Null is its starting value.
     */
    var ratings: List<Rating> = listOf()
    var ratingCount: Int? = null

}
