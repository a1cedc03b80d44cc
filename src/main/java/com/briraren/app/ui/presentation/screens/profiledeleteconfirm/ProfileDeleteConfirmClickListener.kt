/*
 * Handles both buttons of the delete-confirm screen; the mode fixed at construction picks the
 * action, with 0 going back and any other value starting account deletion.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteconfirm

import android.view.View

class ProfileDeleteConfirmClickListener internal constructor(private val viewProxy: ProfileDeleteConfirmViewProxy, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (viewProxy.presenter as ProfileDeleteConfirmPresenter).activity.onBackPressed()
            else -> (viewProxy.presenter as ProfileDeleteConfirmPresenter).run {
                // Navigation is shown again before the delete request starts.
                setNavigationVisible(true)
                (dataProvider as ProfileDeleteConfirmDataProvider).deleteAccount()
            }
        }
    }

}
