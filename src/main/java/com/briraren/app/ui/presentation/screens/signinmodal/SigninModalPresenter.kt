/*
 * Drives the sign-in modal on top of the shared Google sign-in presenter and adds only what
 * happens after sign-in succeeds. Once signed in, it hides loading, tells the host activity,
 * switches the bottom bar to bookings and opens the add voucher screen.
 */
package com.briraren.app.ui.presentation.screens.signinmodal

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BaseGoogleSignInPresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Voucher login")
class SigninModalPresenter(
        dataProvider: SigninModalDataProvider,
        viewProxy: SigninModalViewProxy,
        private val lifecycleScope: LifecycleCoroutineScope
) : BaseGoogleSignInPresenter<SigninModalDataProvider, SigninModalViewProxy>(dataProvider, viewProxy),
    SigninModalDef.IPresenter {
    val analyticsManager: AnalyticsManager   by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override val coroutineScope: CoroutineScope get() = lifecycleScope

    /**
     * The host activity must be a ContainerActivity, or the cast throws before any navigation. The
     * voucher fragment is added only after the tab switch.
     */
    override fun onSignedIn(mergingFailed: Boolean) {
        showLoading(false)
        (activity as ContainerActivity).onUserSignedIn()
        selectBottomCategory(BottomBarable.Category.BOOKINGS)
        addFragment(AddVoucherFragment(), true)
    }


}
