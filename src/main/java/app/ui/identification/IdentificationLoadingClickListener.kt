/*
 * Handles clicks on the identification loading screen. Kind 0 retries after an identity error: it
 * logs an analytics event, puts the view back into loading, then asks the data provider to refresh
 * the profile; any other kind calls the presenter's onContinueClicked.
 */
package app.ui.identification

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingDataProvider
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingPresenter
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingViewProxy

class IdentificationLoadingClickListener(
    private val proxy: IdentificationLoadingViewProxy,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Retry after an identity error
            0 -> (proxy.presenter as IdentificationLoadingPresenter).run {
                // Loading is shown before the refresh starts.
                analyticsManager.trackEvent(AnalyticsEvent("identity_error_retry"))
                (view as IdentificationLoadingViewProxy).startLoading(true)
                (dataProvider as IdentificationLoadingDataProvider).refreshProfile()
            }
            else -> (proxy.presenter as IdentificationLoadingPresenter).onContinueClicked()
        }
    }
}
