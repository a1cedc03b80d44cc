/*
 * Gives each listed job service class a fixed job id; any unlisted class throws
 * NullPointerException on lookup.
 */
package com.briraren.app.core.service

object JobServiceUtil {

    @Suppress("MagicNumber")
    private val jobIds = mapOf(
        PostBookingService::class.java to 1995,
        UpsellNotificationService::class.java to 1998,
        RatingJobService::class.java to 1997
    )

    fun getJobId(jobServiceClass: Class<*>): Int = jobIds[jobServiceClass]!!
}
