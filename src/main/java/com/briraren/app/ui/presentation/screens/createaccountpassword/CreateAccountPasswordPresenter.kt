/*
 * Runs the create-password screen for analytics tag "Business OnBoarding Password". It supplies
 * the fragment's lifecycle scope as the coroutine scope the data provider launches in. It also
 * rejects a missing token on creation and ties the navigation bar's visibility to whether the
 * input fields are enabled.
 */
package com.briraren.app.ui.presentation.screens.createaccountpassword

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Business OnBoarding Password")
class CreateAccountPasswordPresenter(
    provider: CreateAccountPasswordDataProvider,
    view: CreateAccountPasswordViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    token: String?
) : BasePresenter<CreateAccountPasswordDef.IDataProvider, CreateAccountPasswordDef.IView>(
    provider,
    view
), CreateAccountPasswordDef.IPresenter {

    /**
     * Resolved lazily from the "environmentScope" scope, created on first use if it does not
     * exist.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    /**
     * A null token becomes "", so the blank check below covers both missing and empty tokens.
     */
    val token = token ?: ""
    init {
        if (this.token.isBlank()) {
            CrashlyticsUtil.logException(Exception("Unable to reset password with empty token"))
            // Leaves the screen when an activity is attached. Otherwise only the log entry
            // remains.
            activity?.onBackPressed()
        }
    }

    /**
     * The fields are enabled exactly when the navigation is hidden. The data provider calls this
     * with false, which hides navigation and re-enables both fields.
     */
    override fun updateBottomBar(show: Boolean) {
        setNavigationVisible(show)
        (view as CreateAccountPasswordViewProxy).binding.passwordEdittext.isEnabled = !show
        (view as CreateAccountPasswordViewProxy).binding.forgotPasswordButton.isEnabled = !show
    }
}
