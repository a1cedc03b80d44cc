/*
 * Handles taps on the rating screen: one action opens issue topics, the other reads the star bar
 * and picks the next step. A five-star rating whose stored last-rated date is at least four months
 * old is queued at once as a persisted RatingJobService job. It is then followed by the in-app
 * review flow or by a rating dialog. Any other rating is written into the RatingManager, and the
 * screen is replaced by RatingCommentFragment, which sends it together with a comment.
 */
package com.briraren.app.ui.presentation.screens.rating

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.RatingJobService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.ratingcomment.RatingCommentFragment
import org.joda.time.DateTime
import org.joda.time.Months

/**
 * An action of 0 opens issue topics; every other value records the star rating.
 */
internal class RatingClickListener(val viewProxy: RatingViewProxy, val action: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (action) {
      0 -> {
        (viewProxy.presenter as RatingPresenter).openIssueTopics()
      }
      else -> {
        VLog.d("${viewProxy.binding.ratingBar.rating}")

        val presenter = viewProxy.presenter as RatingPresenter
        // Truncates the bar's float value, so a 4.5 half-star rating becomes 4.
        val rating = viewProxy.binding.ratingBar.rating.toInt()
        var reviewItems: List<Init.ReviewItem> = emptyList()
        val bookingId = presenter.bookingId
        val provider = presenter.dataProvider as RatingDataProvider

        // A 5-star rating given at least 4 months after the last rating is sent right away and followed by a review request
        if (rating == 5) {
          // With no stored date the default 0L yields the epoch, so the four-month check passes.
          val lastRatedDate = DateTime(provider.preference.preferences.getLong("pref_rated_date", 0L))
          if (Months.monthsBetween(lastRatedDate, DateTime()).months >= 4) {
            if (rating in 1..5) {
              val bundle = PersistableBundle()

              bundle.putString("param_booking_id", bookingId)
              bundle.putInt("param_rating", rating)

              // Clears the manager's pending items and count, because this rating goes straight to
              // the job and skips the comment screen.
              provider.ratingManager.ratings = reviewItems
              provider.ratingManager.ratingCount = null

              val compName = ComponentName((provider.presenter as BasePresenter<*, *>).activity, RatingJobService::class.java)
              val jobScheduler = (provider.presenter as BasePresenter<*, *>).activity.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
              val job = JobInfo.Builder(JobServiceUtil.getJobId(RatingJobService::class.java), compName)
                      .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                      .setPersisted(true)
                      .setExtras(bundle)
                      .build()
              if (jobScheduler.schedule(job) == JobScheduler.RESULT_SUCCESS)
                // The booking is marked as rated only when the scheduler accepts the job.
                provider.preference.preferences.edit().putBoolean("booking_rate$bookingId", true).apply()
            } else {
              CrashlyticsUtil.logException(Exception("Unable to send rating because value($rating) is out of bound !"))
            }

            val reviewInfo = presenter.reviewInfo
            if (reviewInfo != null) {
              // Returning here skips the comment screen; CategorySwitchAction runs on completion
              // whatever the outcome of the review flow.
              presenter.reviewManager.launchReviewFlow(presenter.activity, reviewInfo).addOnCompleteListener { RatingPresenter.CategorySwitchAction(presenter).invoke() }
              return
            }

            // Without review info, a rating dialog is shown instead and kept on the presenter.
            val dialog = presenter.getDialogRating()
            presenter.dialog = dialog
            dialog.show()
            return
          }
        }

        // Selected review items are only kept for low ratings
        if (rating < 4)
          reviewItems = provider.ratingManager.ratings

        // RatingCommentPresenter.submitComment later reads this count and these items back; for
        // ratings of 4 and above the list is empty.
        provider.ratingManager.ratingCount = rating
        provider.ratingManager.ratings = reviewItems

        val fragment = RatingCommentFragment()
        // RatingCommentFragment.createPresenter reads these two keys back.
        fragment.arguments = bundleOf("param_booking_id" to bookingId, "param_load_reservation_on_back" to presenter.loadReservationOnBack)
        presenter.replaceFragment(fragment, false, false)
      }
    }
  }
}
