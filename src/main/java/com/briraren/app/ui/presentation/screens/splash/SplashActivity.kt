/*
 * Hosts the splash screen: createPresenter copies intent extras into a new SplashDataProvider,
 * binds the splash layout, lays the window out behind the system bars and hands the lifecycle
 * scope to SplashPresenter, which runs startup from there.
 */
package com.briraren.app.ui.presentation.screens.splash

import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.DevTools
import com.briraren.app.databinding.ActivitySplashBinding
import com.briraren.app.ui.activity.AbsActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

internal class SplashActivity : AbsActivity() {

    override fun createPresenter(): BasePresenter<*, *> {
        val splashDataProvider = SplashDataProvider()
        // Absent extras leave both refresh flags false.
        splashDataProvider.forceBookings = intent.getBooleanExtra("need_refresh_bookings", false)
        splashDataProvider.forceInit = intent.getBooleanExtra("need_refresh_init", false)
        // getStringExtra gives null when no url extra was sent, so pendingDeeplink may be null.
        splashDataProvider.pendingDeeplink = intent.getStringExtra("url")
        // The splashScreen view must already be in the content view; the non-null assertion throws
        // otherwise.
        val viewBinding = ActivitySplashBinding.bind(findViewById<View>(R.id.splashScreen)!!)
        val splashViewProxy = SplashViewProxy(viewBinding)
        // Lay the content out behind the system bars
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // lifecycleScope ties the presenter's coroutines to this activity's lifecycle.
        return SplashPresenter(splashDataProvider, splashViewProxy, lifecycleScope)
    }

    override val layoutId: Int
        get() = R.layout.activity_splash

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    public override fun onDestroy() {
        // Developer menus are dismissed before super.onDestroy so they do not outlive the
        // activity.
        DevTools.dismissDevMenus(this)
        super.onDestroy()
    }
}
