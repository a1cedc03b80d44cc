package com.briraren.app.core.manager

class RatingManager {

    /**
     * Nothing here keeps ratingCount in step with ratings. Null is its starting value.
     */
    var ratings: List<Rating> = listOf()
    var ratingCount: Int? = null

}
