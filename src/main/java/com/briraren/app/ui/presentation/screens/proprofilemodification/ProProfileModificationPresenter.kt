/*
 * Fills the company name and VAT fields from the stored business address when created, provides
 * the lifecycle-bound scope the data provider launches saves in, and switches the screen's loading
 * state around a save.
 */
package com.briraren.app.ui.presentation.screens.proprofilemodification

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope

/**
 * [BasePresenter] class for the pro profile modification page
 */

@AnalyticsLoggerAnnotation("Business Profile Modification")
class ProProfileModificationPresenter(
    provider: ProProfileModificationDataProvider,
    view: ProProfileModificationViewProxy,
    val lifecycleScope: LifecycleCoroutineScope
) : BasePresenter<ProProfileModificationDef.IDataProvider, ProProfileModificationDef.IView>(
    provider, view
), ProProfileModificationDef.IPresenter {

    init {
        // A missing company name or VAT number shows as an empty field rather than the text null.
        val companyName =provider.businessAddress.companyName ?: ""
        val companyVATNumber = provider.businessAddress.vatNumber ?: ""
        view.binding.companyVATEdittext.setText(companyVATNumber)
        view.binding.companyNameEdittext.setText(companyName)
    }

    override val coroutineScope: CoroutineScope get() {
        return lifecycleScope
    }

    /**
     * Loading shows the tap interceptor to block input and disables the call-to-action; the data
     * provider calls this with false after a save succeeds or fails.
     */
    override fun updateBottomBar(isLoading: Boolean) {
        setNavigationVisible(isLoading)
        (view as ProProfileModificationViewProxy).binding.tapInterceptor.visibility = if (isLoading) View.VISIBLE else View.GONE
        (view as ProProfileModificationViewProxy).binding.cta.isEnabled = !isLoading && (view as ProProfileModificationViewProxy).isFormEmpty()
    }
}
