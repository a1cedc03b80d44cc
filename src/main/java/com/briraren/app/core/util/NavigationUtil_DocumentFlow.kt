/*
 * Resets or restarts the document verification flow from a ContainerActivity. resetDocumentFlow
 * clears the account creation state and the voucher info, then hands control back to the bottom
 * bar, but does nothing if a DocumentFlowScreen is on screen. goToStartOfDocumentUploadFlow runs
 * one coroutine on the main thread with the loading indicator on. It fetches the identity types,
 * stores them in IdentityManager, refreshes and caches the user, and only then reads the
 * verification step. That step is mapped to the screen to open. Managers come from two Koin
 * scopes: "environmentScope" and "userScope".
 */
package com.briraren.app.core.util

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.IdentityManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaFragment
import com.briraren.app.ui.presentation.screens.fenvator.FenvaTorFragment
import com.briraren.app.ui.presentation.screens.choosetakeselfie.ChooseTakeSelfieFragment
import com.briraren.app.ui.presentation.screens.identificationloading.IdentificationLoadingFragment
import com.briraren.app.ui.presentation.screens.identitytakepicture.IdentityTakePictureFragment
import com.briraren.app.ui.presentation.screens.selfietakepicture.SelfieTakePictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

/**
 * Returns true only when the reset was done; a non-container activity or an open
 * DocumentFlowScreen yields false and leaves all state untouched.
 */
fun NavigationUtil.resetDocumentFlow(activity: Activity?): Boolean {
    if (activity !is ContainerActivity) return false
    // Only the fragment at index 1 is checked; with fewer than two fragments getOrNull gives null,
    // which is not a DocumentFlowScreen, so the reset goes ahead.
    if (activity.supportFragmentManager.fragments.getOrNull(1) is DocumentFlowScreen) return false
    val createAccountManager = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<CreateAccountManager>()
    val voucherManager = activity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<VoucherManager>()
    createAccountManager.reset()
    voucherManager.voucherInfo = null

    val userManager = activity.getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    val isUserOnHoldWithDocument = userManager.user?.isOnHoldWithDocuments == true
    // Reselect the currently selected category, otherwise open the profile category
    when {
        // A user on hold with documents keeps the current tab, which is assigned to itself. Every
        // other user, including one with no cached user, is sent to the profile category.
        isUserOnHoldWithDocument -> activity.bottomNavigation.selectedItemId = activity.bottomNavigation.selectedItemId
        else -> activity.selectCategory(BottomBarable.Category.PROFILE)
    }
    return true
}

/**
 * A null activity returns at once, with no loading shown and no request made.
 */
fun NavigationUtil.goToStartOfDocumentUploadFlow(activity: ContainerActivity?) {
    val containerActivity = activity ?: return
    val featureManager = containerActivity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<FeatureManager>()
    val identityManager = containerActivity.getKoin().getOrCreateScope("userScope", named("User"))
        .get<IdentityManager>()
    val userManager = containerActivity.getKoin().getOrCreateScope("userScope", named("User"))
        .get<UserManager>()
    // Main dispatcher because setLoading, showFragment and the dialogs all touch views;
    // lifecycleScope ties the work to the activity's lifecycle.
    containerActivity.lifecycleScope.launch(Dispatchers.Main) {
        containerActivity.setLoading(true)
        try {
            containerActivity.getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<RestServiceProvider>().getService(UserService::class.java).identityTypes()
                .let {
                    // A null response or a null list is stored as an empty list rather than
                    // skipped.
                    identityManager.setIdentityTypes(it?.identitytypes ?: arrayListOf())
                    // The fresh user is cached before documentVerificationStep is read, so the
                    // step is read after both the identity types and the user are stored.
                    userManager.refreshUserSuspended(false).let(userManager::cacheUser)
                    val step = identityManager.documentVerificationStep
                    identityManager.updateDocumentVerificationStep(step)
                    val fragment: BaseFragment? = when (step) {
                        is IdentityManager.DocumentVerificationStep.TypeAndCountryLicense -> {
                            FenvaTorFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.TypeAndCountryIdentity -> {
                            ZallaRaFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.SelfieWithCreditCard -> {
                            ChooseTakeSelfieFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.Selfie -> {
                            SelfieTakePictureFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.End -> {
                            IdentificationLoadingFragment()
                        }
                        is IdentityManager.DocumentVerificationStep.DocumentCapture -> {
                            IdentityTakePictureFragment()
                        }
                        else -> run {
                            CrashlyticsUtil.logException(Exception("We try to go to nextStep=$step but cannot continue"))
                            null
                        }
                    }
                    // Loading is turned off before the new fragment is shown, on both the matched
                    // and the unmatched path.
                    containerActivity.setLoading(false)
                    fragment?.let { containerActivity.showFragment(it) }
                }
        } catch (exception: Exception) {
            containerActivity.setLoading(false)
            when (exception) {
                is APIException -> {
                    // A blocked user gets the dedicated dialog; any other API error goes to the
                    // activity's generic API error display. Non-API exceptions are only logged and
                    // nothing is shown to the user.
                    if (exception.blockedUser) {
                        DialogUtil.getDialogBlockedUser(containerActivity).show()
                    } else containerActivity.showApiError(exception)
                }
                else -> CrashlyticsUtil.logException(exception)
            }
        }
    }
}
