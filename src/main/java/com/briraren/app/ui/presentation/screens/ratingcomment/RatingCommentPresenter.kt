/*
 * Sends a rating with its comment once the user confirms. submitComment takes the pending count
 * and review items that the rating screen left in the RatingManager, then clears them. It
 * schedules a persisted RatingJobService job carrying the booking id, rating, comment and review
 * item ids. A missing or out-of-range count is logged instead. In both cases the bottom bar then
 * switches to bookings or to making a reservation, according to loadReservationOnBack.
 */
package com.briraren.app.ui.presentation.screens.ratingcomment

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.RatingJobService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation
internal class RatingCommentPresenter(provider: RatingCommentDataProvider, view: RatingCommentViewProxy, val loadReservationOnBack: Boolean): BasePresenter<RatingCommentDef.IDataProvider, RatingCommentViewProxy>(provider, view), RatingCommentDef.IPresenter, AsyncAnalyticsRetriever {
  /**
   * Uses the current fragment's class name for analytics, or an empty string when no fragment is
   * shown.
   */
  override fun getScreenName(): String = (currentFragment?.javaClass?.name ?: "")

  fun submitComment(comment: String) {
    val provider = dataProvider as RatingCommentDataProvider
    // A null count maps to -1, so it fails the range check below.
    val rating = provider.ratingManager.ratingCount ?: -1

    if (rating in 1..5) {
      val bundle = PersistableBundle()

      bundle.putString("param_booking_id", provider.bookingId)
      bundle.putInt("param_rating", rating)
      bundle.putString("param_comment", comment)
      bundle.putStringArray("param_review_items_ids", provider.ratingManager.ratings.map { it.id }.toTypedArray())

      // Cleared before scheduling, so a second submit finds a null count, takes the error branch
      // and sends nothing.
      provider.ratingManager.ratings = emptyList()
      provider.ratingManager.ratingCount = null

      val compName = ComponentName((provider.presenter as BasePresenter<*, *>).activity, RatingJobService::class.java)
      val jobScheduler = (provider.presenter as BasePresenter<*, *>).activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
      val job = JobInfo.Builder(JobServiceUtil.getJobId(RatingJobService::class.java), compName)
              .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
              .setPersisted(true)
              .setExtras(bundle)
              .build()
      if (jobScheduler.schedule(job) == JobScheduler.RESULT_SUCCESS) {
        VLog.d("Job successfully scheduled !")
        // The booking's rated flag is set only when the scheduler accepts the job.
        provider.preferences.preferences.edit().putBoolean("booking_rate${provider.bookingId}", true).apply()
      }

      val presenter = provider.presenter as RatingCommentPresenter
      // Navigation runs whether or not the job was scheduled.
      if (presenter.loadReservationOnBack)
        presenter.selectBottomCategory(BottomBarable.Category.BOOKINGS)
      else
        presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
    }else {
      // Example: with no rating chosen the count is -1, and this exception is logged.
      val e = Exception("Unable to send rating because value($rating) is out of bound !")
      CrashlyticsUtil.logException(e)

      val presenter = provider.presenter as RatingCommentPresenter
      if (presenter.loadReservationOnBack)
        presenter.selectBottomCategory(BottomBarable.Category.BOOKINGS)
      else
        presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
    }
  }

  override fun fragmentContainerIdentifier() {}
  override fun analyticsEnabled() {}
  override fun prepare() {}
}
