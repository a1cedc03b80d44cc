/*
 * Handles taps on the two buttons of the business account linking bottom sheet, picking its action
 * from the viewId given at construction rather than from the clicked view. A viewId of 0 logs a
 * refusal event and closes the sheet. Any other value logs acceptance, shows the loader, then on
 * the presenter's lifecycle scope accepts the invitation, refreshes and caches the user, and opens
 * the success screen. Failures hide the loader and are then sorted by whether they carry an API
 * exception.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.link

import com.briraren.app.ui.presentation.presenter.showError

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.CompanyService
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessFragment
import com.virtuo.customer.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BusinessInvitationLinkClickListener(
    val viewProxy: BusinessInvitationLinkViewProxy,
    val viewId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Branches on the id set by the view proxy (0 for the negative button, 1 for the positive
        // one); the v argument is not read.
        when (viewId) {
            0 -> {
                // The proxy's presenter must be a BusinessInvitationLinkPresenter, otherwise the
                // cast throws ClassCastException.
                val presenter = viewProxy.presenter as BusinessInvitationLinkPresenter
                presenter.analyticsManager.value.trackEvent(AnalyticsEvent("click_link_my_account_no"))
                presenter.bottomSheet.dismiss()
            }
            else -> {
                val presenter = viewProxy.presenter as BusinessInvitationLinkPresenter
                presenter.analyticsManager.value.trackEvent(AnalyticsEvent("click_link_my_account_ok"))
                (presenter.view as BusinessInvitationLinkViewProxy).setLoading(true)
                (presenter.dataProvider as BusinessInvitationLinkDataProvider).run {
                    // The data provider's own presenter drives the request and the UI updates
                    with(this.presenter as BusinessInvitationLinkPresenter) {
                        // Runs on the main dispatcher so view updates after each suspending call
                        // happen on the UI thread, and the job is bound to the fragment's
                        // lifecycle scope.
                        lifecycleCoroutineScope.launch(Dispatchers.Main) {
                            try {
                                val service = restServiceProvider.value.getService(CompanyService::class.java)
                                // If getService yields null, the safe call skips the request and
                                // the flow goes on to the user refresh.
                                service?.acceptBusinessInvitation(businessInvitationId)

                                val user = userManager.value.refreshUserSuspended(false)
                                // Caching the refreshed user makes the stored user reflect the
                                // state read after the acceptance call.
                                userManager.value.cacheUser(user)

                                (view as BusinessInvitationLinkViewProxy).setLoading(false)
                                // The sheet is dismissed before the success fragment is added.
                                bottomSheet.dismiss()
                                addFragment(
                                    BusinessInvitationSuccessFragment().apply {
                                        arguments = bundleOf("param_navigation_type" to BusinessInvitationSuccessFragment.NavigationType.FromLoginDeeplink)
                                    },
                                    false
                                )
                            } catch (throwable: Throwable) {
                                (view as BusinessInvitationLinkViewProxy).setLoading(false)
                                // A null result means no API exception was found in the throwable,
                                // and the else branch then closes the sheet without showing any
                                // error.
                                val apiException = findApiException(throwable)
                                val frag = bottomSheet
                                if (apiException != null) {
                                    when {
                                        // a refused invitation closes the sheet; a network failure may be retried
                                        apiException.isClientError -> {
                                            handleError(
                                                apiException
                                            )
                                            frag.dismiss()
                                        }
                                        apiException.isNetworkError -> {
                                            handleError(
                                                apiException
                                            )
                                        }
                                        else -> {
                                            // An API exception that is neither a client nor a
                                            // network error keeps the sheet open and shows a
                                            // generic banner.
                                            showErrorBannerFromResource(R.string.unexpected_error)
                                        }
                                    }
                                } else {
                                    frag.dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
