/*
 * Presenter of the linking bottom sheet. At construction it fills the header subtitle, name and
 * email from the cached user, logs a display event, and exposes the fragment's lifecycle scope as
 * its coroutine scope. The click listener reads its bottom sheet, invitation id, scope and
 * analytics manager to run the acceptance.
 */
package com.briraren.app.ui.presentation.screens.businessinvitation.link

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Business Invitation Link")
class BusinessInvitationLinkPresenter(
        provider: BusinessInvitationLinkDataProvider,
        view: BusinessInvitationLinkViewProxy,
        val bottomSheet: BottomSheetDialogFragment,
        val lifecycleCoroutineScope: LifecycleCoroutineScope,
        val businessInvitationId: String,
        companyName: String
) : BasePresenter<BusinessInvitationLinkDef.IDataProvider, BusinessInvitationLinkDef.IView>(
        provider,
        view
), BusinessInvitationLinkDef.IPresenter {

    /**
     * Must stay above init: Kotlin runs property initializers and init blocks in order, so moving
     * this below init would leave it unset when the display event is tracked.
     */
    val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope",
                                   named("Environment")
        ).get()
    }

    init {
        // Reading value here forces the user manager's scope lookup. With no cached user, the
        // three views are left unchanged.
        provider.userManager.value.user?.let { user ->
            val userFullName = "${user.firstname} ${user.lastname}"
            val email = user.email
            view.binding.run {
                // companyName is only formatted into this subtitle and is not kept as a property.
                headerSubtitle.text = view.context.getString(R.string.business_invitation_link_header_subtitle, companyName)
                userName.text = userFullName
                userEmail.text = email
            }
        }
        analyticsManager.value.trackEvent(AnalyticsEvent("display_link_my_account"))
    }

    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope
}
