package com.briraren.app

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.willy.ratingbar.BaseRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/** A rental that has ended is rated from the home screen, with a comment, and the rating reaches the backend. */
class RatingJobsTest : JobTest() {
    @Test
    fun anEndedRentalIsRatedFromTheHomeScreen() {
        val home = openHome()
        logIn(home, "h5-remi@example.com", "Secret789!")
        AppHost.tab(home, 0)
        shown<View>(home, R.id.heroActionChip).performClick()
        waitForScreen(home, "RatingFragment")
        shown<BaseRatingBar>(home, R.id.ratingBar).rating = 4f
        shown<View>(home, R.id.confirm_button).performClick()
        waitForScreen(home, "RatingCommentFragment")
        shown<TextView>(home, R.id.commentText).text = "Clean car, easy return"
        shown<View>(home, R.id.confirm_button).performClick()
        runScheduledJobs()
        val booking = waitFor { backend("h5-remi@example.com", "bookings?status=past").let { Regex("\"id\":\"h5-returned\".*?\"rating\":(\\d)").find(it)?.groupValues?.get(1) } }
        assertEquals("4", booking)
    }

}

/** Rules of the rating (own class: the backend's trusted devices last a class, and AppHost logs in through the new-device PIN). */
class RatingRulesTest : JobTest() {
    /** The rating goes from 1 to 5 stars: the job that sends it drops a value out of bounds (none chosen, or more than the bar gives). */
    @Test
    fun aRatingOutOfOneToFiveIsNotSent() {
        val home = openHome()
        logIn(home, "h5-remi@example.com", "Secret789!")
        val before = backend("h5-remi@example.com", "bookings?status=past")
        for (stars in listOf(0, 6)) {
            val extras = android.os.PersistableBundle().apply { putString("param_booking_id", "h5-returned"); putInt("param_rating", stars) }
            val service = Robolectric.setupService(com.briraren.app.core.service.RatingJobService::class.java)
            assertFalse(service.onStartJob(JobParameters(null, null, 1997, extras, Bundle(), null, 0, false, false, false, arrayOf<Uri>(), arrayOf<String>(), null)))
        }
        assertEquals(before, backend("h5-remi@example.com", "bookings?status=past"))
    }
}

/** Runs the jobs the app scheduled, as the system's job scheduler would once its conditions hold. */
internal fun runScheduledJobs() {
    val scheduler = AppHost.app.getSystemService(JobScheduler::class.java)!!
    for (job in waitFor { scheduler.allPendingJobs.takeIf { it.isNotEmpty() } }) {
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(job.service.className) as Class<JobService>)
        service.onStartJob(JobParameters(null, null, job.id, job.extras, Bundle(), null, 0, false, false, false, arrayOf<Uri>(), arrayOf<String>(), null))
        scheduler.cancel(job.id)
    }
}

/** A GET on the backend stand-in in a session of the given user. */
internal fun backend(email: String, path: String, password: String = "Secret789!"): String {
    val auth = java.net.URL("${AppHost.BACKEND}/auth").openConnection() as java.net.HttpURLConnection
    auth.requestMethod = "POST"; auth.doOutput = true; auth.setRequestProperty("Content-Type", "application/json")
    auth.outputStream.write("{\"login\":\"$email\",\"password\":\"$password\"}".toByteArray())
    val cookie = auth.getHeaderField("Set-Cookie").substringBefore(";")
    val get = java.net.URL("${AppHost.BACKEND}/$path").openConnection() as java.net.HttpURLConnection
    get.setRequestProperty("Cookie", cookie)
    return get.inputStream.reader().readText()
}
