/*
 * Fills the update sheet's texts and wires its two buttons to the presenter. The title, the
 * description and the decline button's visibility depend on isOptional. Continue logs an accept
 * event, asks Play for update info and starts an immediate update flow; if the flow cannot start,
 * it falls back to the same decline path as the not-now button.
 */
package com.briraren.app.ui.presentation.screens.appupdate

import com.google.android.play.core.install.model.AppUpdateType
import android.content.IntentSender
import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.databinding.DialogAppUpdateBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class AppUpdateViewProxy(viewBinding: DialogAppUpdateBinding, isOptional: Boolean) :
    BaseViewProxy<AppUpdateDef.IPresenter>(viewBinding) {

    init {
        viewBinding.apply {
            title.text = context.getString(
                if (isOptional)
                    R.string.update_popup_title
                else
                    R.string.update_popup_mandatory_title
            )
            description.text = context.getString(
                if (isOptional)
                    R.string.update_popup
                else
                    R.string.update_popup_mandatory
            )
            // GONE removes the decline button for mandatory updates, leaving continue as the only
            // action on a non-cancelable sheet.
            notNowButton.visibility = if (isOptional) View.VISIBLE else View.GONE
            notNowButton.setOnClickListener {
                (presenter as AppUpdatePresenter).onDecline()
            }

            continueButton.setOnClickListener {
                with(presenter as AppUpdatePresenter) {
                    analyticsManager.trackEvent(
                        if (isMandatory) AnalyticsEvent("app_update_accept_mandatory") else AnalyticsEvent("app_update_accept")
                    )

                    // Only a success listener is attached, so a failed info request starts no flow
                    // and leaves the dialog open.
                    appUpdateManager.appUpdateInfo.addOnSuccessListener { updateInfo ->
                        try {
                            // IMMEDIATE asks Play for the full-screen blocking flow, not a
                            // background download.
                            appUpdateManager.startUpdateFlowForResult(
                                updateInfo,
                                AppUpdateType.IMMEDIATE,
                                activity,
                                7562
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            // If the intent cannot be sent, the decline path runs: it may download
                            // the key, then dismisses the dialog.
                            onDecline()
                        }
                    }
                }
            }
        }
    }
}
