/*
 * Drives the account PIN screen. It reports analytics under a screen name that depends on whether
 * the data provider holds a voucher, and it resolves the analytics manager lazily from a Koin
 * scope. It turns failures into on-screen feedback. The view proxy calls back into it for
 * navigation, analytics and access to the data provider, and it casts its view and dataProvider
 * back to the concrete classes.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.net.APIException
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class CreateAccountPinPresenter(
    provider: CreateAccountPinDataProvider,
    view: CreateAccountPinViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    val isModal: Boolean,
    val isAccountCompletion: Boolean
) : BasePresenter<CreateAccountPinDef.IDataProvider, CreateAccountPinDef.IView>(provider, view),
        CreateAccountPinDef.IPresenter,
        AsyncAnalyticsRetriever{

    override val coroutineScope = lifecycleCoroutineScope

    /**
     * Resolved on first use from the Koin scope with id environmentScope, which is created if it
     * does not exist yet.
     */
    val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    override fun getScreenName(): String {
            val dataProvider = dataProvider as CreateAccountPinDataProvider
            return if (dataProvider.hasVoucher()) "Voucher PIN code verification" else "Sign Up PIN"
        }

    override fun prepare() {}

    override fun analyticsEnabled() {}

    override fun fragmentContainerIdentifier() {}

    /**
     * Returns true only when the screen is not shown modally.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        return !isModal
    }

    /**
     * Clears the busy state so the PIN fields and buttons are usable again (false means not busy),
     * and hides navigation before showing the failure. A client-side APIException with a non-blank
     * message shows that message and tints all four digits in the error colour. A null or blank
     * message restores the normal title colour and hides the error label. Any other throwable goes
     * to the base handleError.
     */
    fun onError(e: Throwable) {
        setNavigationVisible(false)
        val view = view as CreateAccountPinViewProxy
        view.setInputsEnabled(false)

        if (e is APIException && e.isClientError) {

            val message = e.message
            val hasError = message?.isNotBlank() ?: false
            view.hasError = hasError

            val hasErrors = view.hasError
            val inputs = view.pinFields
            val binding = view.binding

            if (hasErrors) {
                VirtuoTypefaceUtils.setStyledText(binding.error, message)
                inputs.forEach {
                    it.setTextColor(binding.error.currentTextColor)
                }
            } else {
                val color = ContextCompat.getColor(binding.root.context, R.color.phoenix_content_title)
                inputs.forEach {
                    it.setTextColor(color)
                }
            }
            binding.error.visibility = if (hasError) View.VISIBLE else View.GONE

        } else {
            handleError(e)
        }
    }
}
