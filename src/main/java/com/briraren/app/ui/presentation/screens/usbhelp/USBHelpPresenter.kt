/*
 * Presenter for the USB help screen. Its only action closes the screen through the host activity's
 * back handling. It reuses the fragment's lifecycle scope for any coroutines it runs, and its
 * class annotation tags analytics with "USB Help".
 */
package com.briraren.app.ui.presentation.screens.usbhelp

import kotlinx.coroutines.CoroutineScope

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "USB Help")
class USBHelpPresenter(
    provider: USBHelpDataProvider,
    view: USBHelpViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<USBHelpDataProvider, USBHelpViewProxy>(provider, view), USBHelpDef.IPresenter {
    /**
     * Coroutines launched in this scope are cancelled when the fragment's lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    /** The user has read the USB help: close it. */
    fun onEventActionOccurred() {
        // The safe call makes this a no-op when no activity is attached.
        activity?.onBackPressed()
    }
}
