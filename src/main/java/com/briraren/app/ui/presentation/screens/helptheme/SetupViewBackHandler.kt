/*
 * Toolbar navigation handler that forwards a back press to the activity of the proxy's presenter.
 */
package com.briraren.app.ui.presentation.screens.helptheme

import android.view.View
import com.briraren.app.ui.presentation.presenter.BasePresenter

class SetupViewBackHandler(private val proxy: HelpThemeViewProxy) : (View) -> Unit {

    override fun invoke(view: View) {
        (proxy.presenter as BasePresenter<*, *>).activity.onBackPressed()
    }
}
