/*
 * Adapts a lambda into a View.OnClickListener that passes the clicked view on. The adapter tags
 * each listener with VIEW_TYPE, and both when branches run the callback the same way, so
 * callbackIndex doesn't change the outcome.
 */
package com.briraren.app.ui.presentation.screens.sollalor

import android.view.View

class ViewClickListener(private val callback: (v: View) -> Unit, private val callbackIndex: Int)
    : View.OnClickListener {
    override fun onClick(view: View) {
        when(callbackIndex) {
            SollaLorViewProxy.SollaLorStepsViewHolder.VIEW_TYPE -> {
                callback(view)
            }
            else -> {
                callback(view)
            }
        }
    }


}
