/*
 * Ends the user's session and restarts the app from the splash screen, reaching the activity
 * through its presenter.
 */
package com.briraren.app.ui.presentation.screens.disconnection

import android.content.Intent
import com.briraren.app.VirtuoApplication
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.briraren.presentation.provider.BaseDataProvider

class DisconnectionDataProvider : BaseDataProvider<DisconnectionDef.IPresenter>(), DisconnectionDef.IDataProvider {
    fun logoutAndRestart() {
        // The presenter must be a BasePresenter attached to an activity for these casts to reach
        // it.
        val activity = (presenter as BasePresenter<*, *>).activity
        VirtuoApplication.fromActivity(activity).clearUserSession()
        val intent = Intent((presenter as BasePresenter<*, *>).activity.applicationContext, SplashActivity::class.java)
        // NEW_TASK lets the activity start from the application context. CLEAR_TASK drops the old
        // task, so back does not return to earlier screens.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        (presenter as BasePresenter<*, *>).activity.applicationContext.startActivity(intent)
    }
}
