/*
 * Handles the two rating dialog buttons. Mode 0 logs the five-star event, stores the current time
 * as the rated date, opens the app's store listing and dismisses the dialog. Any other mode logs
 * the "later" event and only dismisses the dialog.
 */
package app.rating

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.rating.RatingDataProvider
import com.briraren.app.ui.presentation.screens.rating.RatingPresenter
import org.joda.time.DateTime

// Click mode; any other mode means "later".
private const val WHEN_FIVE_STARS = 0

internal class RatingClickListener(
    val presenter: RatingPresenter,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            WHEN_FIVE_STARS -> {
                presenter.analyticsManager.trackEvent(AnalyticsEvent("Rating five stars play store", "Rating_five_stars_play_store"))

                val myPrefs = (presenter.dataProvider as RatingDataProvider).preference
                val editor = myPrefs.preferences.edit()
                // The value is stored as epoch milliseconds from Joda DateTime; apply writes to
                // disk in the background but updates the in-memory preferences at once.
                editor.putLong("pref_rated_date", DateTime().millis)
                editor.apply()

                // The market scheme needs an installed store app; if no activity handles it,
                // ActivityNotFoundException makes the code open the web listing instead.
                try {
                    presenter.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.virtuo.customer")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    presenter.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.virtuo.customer")
                        )
                    )
                }
                // If dialog is null, nothing is dismissed, but the store has already been opened.
                presenter.dialog?.dismiss()
            }

            else -> {
                presenter.analyticsManager.trackEvent(AnalyticsEvent("Rating later play store", "Rating_later_play_store"))
                presenter.dialog?.dismiss()
            }
        }
    }
}
