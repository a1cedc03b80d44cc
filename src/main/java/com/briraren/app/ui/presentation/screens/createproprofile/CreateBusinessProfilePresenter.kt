/*
 * Runs the business profile screen, in create or modify mode, by routing view events to the data
 * provider and its results back to the view. On construction it subscribes a bus consumer, posts
 * an initial load task to the main thread and, when editing, fills the company name and VAT
 * fields. Submitting disables the confirm button, shows loading and passes the name and VAT number
 * to the provider; onSuccess, onError and onFailure then hide loading. After a successful create
 * it logs events and opens the add-card dialog; after an edit it goes back. The bus subscription
 * ends in onDestroyView.
 */
package com.briraren.app.ui.presentation.screens.createproprofile

import com.briraren.app.ui.presentation.presenter.showErrorBanner

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import com.briraren.app.ui.presentation.screens.addcreditcard.CreditCardMode
import androidx.core.os.bundleOf
import android.os.Handler
import android.os.Looper
import com.appsflyer.AppsFlyerLib

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardPresenter
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.leanplum.Leanplum

import tasks.InitialLoadTask

import io.reactivex.disposables.CompositeDisposable

import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

import callbacks.BackPressRunnable
import callbacks.BusEventConsumer

@AnalyticsLoggerAnnotation(tag = "Business Profile Details")
class CreateBusinessProfilePresenter(provider: CreateBusinessProfileDef.IDataProvider,
                                     view: CreateBusinessProfileDef.IView,
                                     lifecycleCoroutineScope: LifecycleCoroutineScope,
                                     val billingMode: AddBillingMode) :
    BasePresenter<CreateBusinessProfileDef.IDataProvider,
        CreateBusinessProfileDef.IView>(provider, view), CreateBusinessProfileDef.IPresenter {
    /** Work launched here lives as long as the fragment that shows this screen. */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope

    /**
     * Chooses the flow: which form values are prefilled, what happens after success, and whether
     * the creation intent is tracked.
     */
    enum class AddBillingMode {
        MODE_CREATE,
        MODE_MODIFY
    }

    val rxBus: RxBus by inject()

    // Resolved from the shared environment scope rather than the root scope
    private val analyticsManager: AnalyticsManager by lazy {
        // Because this is lazy, the scope lookup waits until first use in onSuccess or
        // trackCreationIntent, and getOrCreateScope creates the scope if it does not exist yet.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    private val disposables = CompositeDisposable()
    /**
     * Limits the creation intent event to once per presenter instance.
     */
    private var intentTracked = false

    init {
        // The subscription is kept in disposables so onDestroyView can end it; the cast requires
        // the concrete provider class and throws ClassCastException for any other IDataProvider.
        disposables.add(rxBus.events.subscribe(BusEventConsumer(view, provider as CreateBusinessProfileDataProvider, this)))
        // Posting defers the initial billing address fill until after the constructor returns.
        Handler(Looper.getMainLooper()).post(InitialLoadTask(view, provider, this))
        // When modifying, the form starts from the saved company name and VAT number.
        (provider as CreateBusinessProfileDataProvider).getDefaultProfileName(billingMode)?.let {
            (view as CreateBusinessProfileViewProxy).binding.companyNameEdittext.setText(it)
        }
        // The provider returns null when there is no value to prefill, and the field is then left
        // as it is.
        provider.getDefaultProfileVatNumber(billingMode)?.let {
            (view as CreateBusinessProfileViewProxy).binding.vatEdittext.setText(it)
        }
    }

    override fun onAddressClicked() {
        // Tapping the address counts as the first sign of intent to create a profile.
        trackCreationIntent()
        displayFragment(
            PlaceAutocompleteFragment().also {
                it.arguments = bundleOf(
                    "param_mode" to PlaceAutocompleteFragment.AutoCompleteAddressMode.User.BusinessProfileCreation
                )
            },
            false,
            true,
            ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY)
    }

    /** Clears the error shown under the company name and the billing address. */
    fun clearValidation() {
        (view as CreateBusinessProfileViewProxy).binding.apply {
            companyNameInputLayout.error = null
            billingAddressLayout.error = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once disposed, a CompositeDisposable also disposes anything added later, so this
        // presenter cannot subscribe again.
        disposables.dispose()
    }

    override fun onError(error: Throwable) {
        (view as CreateBusinessProfileViewProxy).binding.confirmButton.isEnabled = true
        showLoading(false)
        handleError(error)
    }

    /**
     * Gives the provider a second entry point that leads to the same success handling.
     */
    fun onBusinessProfileCreated(customerId: String?) = onSuccess(customerId)

    override fun onSuccess(customerId: String?) {
        (view as CreateBusinessProfileViewProxy).binding.confirmButton.isEnabled = true
        showLoading(false)
        // Only a first-time creation goes on to card entry; an edit leaves the screen instead.
        if (billingMode == AddBillingMode.MODE_CREATE) {
            AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "create_pro_profile",
                mapOf("af_customer_user_id" to customerId))
            // Leanplum
            Leanplum.track("create_business_profile")
            displayFragment(AddCreditCardFragment().also { it.arguments = bundleOf("param_credit_card_mode" to CreditCardMode.ProProfileCreation) },
                false, true,
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY_OVER_BLURRY)
        } else {
            // Goes back at once, then runs BackPressRunnable 500 ms later through a Handler on the
            // current thread's looper.
            activity.onBackPressed()
            Handler().postDelayed(BackPressRunnable(this), 500)
        }
    }

    fun onFailure(message: String?) {
        showLoading(false)
        // When the message is null, the spinner is hidden and nothing is shown.
        if (message != null)
            showErrorBanner(message)
    }

    override fun onSubmit(name: String,
                          address: String,
                          vatNumber: String) {
        (view as CreateBusinessProfileViewProxy).binding.confirmButton.isEnabled = false
        showLoading(true)
        (provider as CreateBusinessProfileDataProvider).onConfirm(name, vatNumber)
    }

    override fun trackCreationIntent() {
        if (billingMode == AddBillingMode.MODE_CREATE) {
            // The flag is set even when analytics is disabled, so turning analytics on later in
            // the same session never sends this event.
            if (!intentTracked) {
                // Leanplum
                if (analyticsManager.isAnalyticsEnabled)
                    Leanplum.track("create_business_profile_intent")
                intentTracked = true
            }
        }
    }
}
