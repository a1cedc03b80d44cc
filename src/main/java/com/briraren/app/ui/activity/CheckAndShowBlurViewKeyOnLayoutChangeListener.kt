/*
 * On the first layout change of its view, asks for window insets to be dispatched again to the
 * activity's content root.
 */
package com.briraren.app.ui.activity

import android.view.View
import androidx.core.view.ViewCompat

internal class CheckAndShowBlurViewKeyOnLayoutChangeListener(private val activity: CarConnectionActivity) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed first so it fires only once.
        view.removeOnLayoutChangeListener(this)
        ViewCompat.requestApplyInsets(activity.contentRoot)
    }
}
