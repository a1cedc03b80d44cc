/*
 * Opens the disconnection screen when the base error interceptor gets a 401 whose error data holds
 * a model, country code and login date. It sets the shared disconnectionShown flag, which stops
 * the base class from clearing the user session on later 401s that lack that data. It then builds
 * the intent and posts its start to the main thread.
 */
package com.briraren.app.core.net.interceptor

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.ThreadHelper
import com.briraren.app.ui.presentation.screens.disconnection.DisconnectionActivity
import org.joda.time.DateTime

class CustomerErrorInterceptor(
    context: Context,
    gson: Gson,
    private val threadHelper: ThreadHelper,
    analyticsManager: AnalyticsManager
) : ErrorInterceptor(context, gson, threadHelper, analyticsManager) {

    override fun showDisconnection(
        model: String,
        countryCode: String,
        loginDate: DateTime,
        user: User
    ) {
        // The flag is set before the context check, so it holds even when the context was already
        // collected and no screen opens.
        disconnectionShown = true
        // The application context has no activity task, which is why the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        contextRef.get()?.applicationContext?.let { context ->
            val intent = Intent(context, DisconnectionActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "param_model" to model,
                        "param_country_code" to countryCode,
                        "param_login_date" to loginDate.millis,
                        "param_user" to user
                    )
                )
            }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The activity starts on the main handler, not on the thread that runs intercept.
            threadHelper.mainHandler.post { context.startActivity(intent) }
        }
    }
}
