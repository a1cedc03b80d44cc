/*
 * Configures the invitation-success screen once, entirely in its initializer, based on the
 * navigation type. It picks the company name shown in the header, hides the toolbar and swaps the
 * button label for the register-account flow, and logs one analytics event. The data provider
 * supplies the user manager, and the view proxy supplies the binding and context. No further
 * presenter logic runs after construction.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.success

import com.briraren.presentation.definition.Base
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.addcreditcard.ScreenActionListener
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessFragment.NavigationType
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Business Invitation Success")
class BusinessInvitationSuccessPresenter(
    provider: BusinessInvitationSuccessDataProvider,
    view: BusinessInvitationSuccessViewProxy,
    navigationType: BusinessInvitationSuccessFragment.NavigationType,
) : BasePresenter<Base.IDataProvider, Base.IView>(
    dataProvider = provider,
    view = view
),
    BusinessInvitationSuccessDef.IPresenter {

    /**
     * Resolved lazily, so the Koin lookup happens on the trackEvent call at the end of init.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<AnalyticsManager>(AnalyticsManager::class, null, null)
    }
    /**
     * Declared before init, and Kotlin runs property initializers and init blocks in declaration
     * order, so this value is already set when init reads it.
     */
    val isFromRegisterAccount = navigationType == NavigationType.FromRegisterAccountDeeplink

    init {
        // The when is exhaustive over the sealed type. Login and register arrivals use the
        // signed-in user's company, which becomes an empty string when there is no user or no
        // company name.
        val companyName = when (navigationType) {
            is NavigationType.FromAssociationDeeplink -> navigationType.companyName
            NavigationType.FromLoginDeeplink, NavigationType.FromRegisterAccountDeeplink -> provider.userManager.user?.companyName.orEmpty()
        }

        with(view.binding) {
            matToolbar.isVisible = !isFromRegisterAccount
            // Toolbar menu clicks are forwarded to a ScreenActionListener bound to the view proxy.
            matToolbar.setOnMenuItemClickListener(ScreenActionListener(view, 16))
            headerTitle.text = view.context.getString(R.string.business_invitation_success_header_title, companyName)
            // takeUnless yields null in the register-account flow, so the elvis selects the
            // continue label; every other arrival shows the book-car label.
            ctaButton.text = view.context.getString(R.string.business_invitation_success_call_to_action_book_car.takeUnless { isFromRegisterAccount }
                ?: R.string.business_invitation_success_call_to_action_continue)
        }

        // The event's flag is true only for FromAssociationDeeplink, so login and register
        // arrivals are both logged as false.
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "success_user_link_from_invitation",
                params = bundleOf(
                    "automatic_from_invitation" to (navigationType is NavigationType.FromAssociationDeeplink)
                )
            )
        )
    }
}
