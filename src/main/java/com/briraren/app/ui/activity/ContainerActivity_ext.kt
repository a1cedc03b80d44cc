/*
 * Handles a business invitation for ContainerActivity. openCompanyInvitation associates a
 * logged-in user at once, or otherwise shows BusinessInvitationLinkFragment with the invitation id
 * and company name. Association runs as a coroutine on the activity's lifecycleScope on the main
 * thread. It calls CompanyService, refreshes a logged-in user's data, then shows
 * BusinessInvitationSuccessFragment. The extension form delegates to the top-level function and
 * needs its own JVM name, because both would otherwise compile to the same static signature.
 */
package com.briraren.app.ui.activity

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.CompanyService
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.screens.businessinvitation.link.BusinessInvitationLinkFragment
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

fun associateV4BAccount(
    activity: ContainerActivity,
    invitationId: String,
    companyName: String
) {
    // getOrCreateScope returns the existing scope with this id when there is one, so every caller
    // using "userScope" gets the same scope.
    val userManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    val restServiceProvider = activity.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()

    activity.lifecycleScope.launch(Dispatchers.Main) {
        activity.showLoading(true)
        try {
            // If no service is returned, !! throws, and the catch below handles that like any
            // other failure.
            val companyService = restServiceProvider.getService(CompanyService::class.java)!!
            companyService.associateBusinessInvitation(invitationId)

            if (userManager.isLoggedIn()) {
                // Refresh and cache data after association.
                userManager.refreshAndCacheSilently()
            }

            activity.showLoading(false)
            // Show success screen
            val successFragment = BusinessInvitationSuccessFragment().apply {
                arguments = bundleOf(
                    "param_navigation_type" to
                            BusinessInvitationSuccessFragment
                                .NavigationType
                                .FromAssociationDeeplink(companyName)
                )
            }
            activity.showFragment(successFragment, false, true, true, null)

        } catch (e: Exception) {
            activity.showLoading(false)
            val apiException = findApiException(e)
            if (apiException != null) {
                activity.showApiError(apiException)
            } else {
                CrashlyticsUtil.logException(Exception("Unable to associate v4b account", e))
            }
        }
    }
}

/**
 * A logged-in user is attached to the company at once; otherwise the invitation screen lets the
 * user log in or create an account first.
 */
fun ContainerActivity.openCompanyInvitation(invitationId: String, companyName: String) {
    val userManager = getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    if (userManager.isLoggedIn()) {
        associateV4BAccount(this, invitationId, companyName)
    } else {
        val fragment = BusinessInvitationLinkFragment().apply {
            arguments = bundleOf("param_invitation_id" to invitationId, "param_company_name" to companyName)
        }
        showFragment(fragment, addToBackStack = false, secondLevel = false, removeAllOthers = true)
    }
}

@JvmName("associateV4BAccountOf")
fun ContainerActivity.associateV4BAccount(invitationId: String, companyName: String) =
    associateV4BAccount(this, invitationId, companyName)
