/*
 * Drives the rating screen. Construction starts an asynchronous in-app review request, and onStart
 * fills the view with the RatingManager's ratings. It can also open the issue-topics screen for
 * the booking and build a store-rating dialog. Both answers in that dialog store the rating date,
 * then switch the bottom bar to bookings or to a new reservation, depending on
 * loadReservationOnBack.
 */
package com.briraren.app.ui.presentation.screens.rating

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.briraren.app.core.util.DialogUtil
import com.briraren.app.databinding.DialogRatingBinding
import org.joda.time.DateTime
import androidx.core.os.bundleOf
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.ratingissuetopics.RatingIssueTopicsFragment
import org.koin.core.qualifier.named

@Suppress("UNUSED_PARAMETER", "CanBeParameter")
@AnalyticsLoggerAnnotation(tag = "Rate Booking")
internal class RatingPresenter(
  dataProvider: RatingDataProvider,
  viewProxy: RatingViewProxy,
  val bookingId: String,
  val loadReservationOnBack: Boolean
) : BasePresenter<RatingDef.IDataProvider, RatingDef.IView>(dataProvider, viewProxy),
    RatingDef.IPresenter, AsyncAnalyticsRetriever {

  val analyticsManager: AnalyticsManager by lazy {
    getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
  }
  private var analyticsTag: String = "Rate Booking"

  /**
   * Screen name for analytics; it matches the tag given in the annotation.
   */
  override fun getScreenName(): String = analyticsTag

  override fun isSyveFenVerifyPictures(): Boolean {
      dialog?.dismiss()
      return true
    }

  /**
   * Uses the application context when there is one, or else the presenter's own context.
   */
  val reviewManager: ReviewManager = ReviewManagerFactory.create(context.applicationContext ?: context)

  var reviewInfo: ReviewInfo? = null

  var dialog: Dialog? = null

  /**
   * The request completes asynchronously. reviewInfo stays null until it succeeds, and a failed
   * request leaves it null.
   */
  init {
    val request = reviewManager.requestReviewFlow()
    request.addOnCompleteListener {
      if (request.isSuccessful) {
        // We can get the ReviewInfo object
        reviewInfo = request.result
      }
    }
  }

  override fun prepare() {

  }

  override fun onStart() {
    // The cast expects the RatingViewProxy that RatingFragment builds; any other view type would
    // throw ClassCastException.
    val viewInterface = view as RatingViewProxy
    viewInterface.refreshItems((dataProvider as RatingDataProvider).ratingManager.ratings)
  }

  /**
   * Asks whether the user wants to rate the app in the store. "Yes" opens the store page; either
   * answer records today as the last rating date, closes the dialog and moves on to the next tab.
   */
  fun getDialogRating(): Dialog {
    // Both buttons share this handler. DateTime() supplies the current moment, which is stored as
    // epoch milliseconds under "pref_rated_date" before anything else happens.
    val onAnswer = { openStore: Boolean ->
      (dataProvider as RatingDataProvider).preference.preferences.edit()
        .putLong("pref_rated_date", DateTime().millis).apply()
      dialog?.dismiss()
      if (openStore) {
        val packageName = activity.packageName
        try {
          // The market scheme needs an installed store app; if none can handle it, startActivity
          // throws ActivityNotFoundException.
          activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
          // No store app: the store page opens in the browser instead.
          activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
      }
      CategorySwitchAction(this).invoke()
    }
    // The callback routes the yes button to onAnswer(true) and the no button to onAnswer(false).
    return DialogUtil.createBindingDialog(
      activity,
      DialogRatingBinding::class.java,
      RatingDialogCallback({ onAnswer(true) }, { onAnswer(false) }),
      false
    )
  }

  /**
   * Reached through the "+" chip in RatingViewProxy; the issue-topics screen receives the booking
   * id under "booking_id".
   */
  fun openIssueTopics() {
    val fragment = RatingIssueTopicsFragment()
    fragment.arguments = bundleOf("booking_id" to bookingId)
    addFragment(
        fragment,
        false
    )
  }

  override fun analyticsEnabled() {

  }

  override fun fragmentContainerIdentifier() {

  }

  /**
   * Runs after either dialog answer: loadReservationOnBack true selects BOOKINGS, and false
   * selects MAKE_RESERVATION.
   */
  class CategorySwitchAction(private val presenter: RatingPresenter) : () -> Unit {
    override fun invoke() {
      if (presenter.loadReservationOnBack) {
        presenter.selectBottomCategory(BottomBarable.Category.BOOKINGS)
      } else {
        presenter.selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
      }
    }
  }

}
