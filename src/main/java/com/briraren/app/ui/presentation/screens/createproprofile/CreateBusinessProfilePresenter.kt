package com.briraren.app.ui.presentation.screens.createproprofile

import com.briraren.app.core.model.server.status

import com.briraren.app.ui.presentation.presenter.showError

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import com.briraren.app.ui.presentation.screens.addcreditcard.CreditCardMode
import androidx.core.os.bundleOf
import android.os.Handler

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

    enum class AddBillingMode {
        MODE_CREATE,
        MODE_MODIFY
    }

    val rxBus: RxBus by inject()

    // Resolved from the shared environment scope rather than the root scope
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    private val disposables = CompositeDisposable()
    private var intentTracked = false

    init {
        disposables.add(rxBus.events.subscribe(BusEventConsumer(view, provider, this)))
        // With an existing profile the account is fetched right away under a loading indicator;
        // otherwise the initial load task is used.
        if ((provider as CreateBusinessProfileDataProvider).currentProfile != null) {
            showLoading(true)
            provider.retrieveAccount()
        } else {
            // Posting defers the initial load until after the constructor returns and the default
            // name and VAT number below have been set.
            Handler().post(InitialLoadTask(view, provider, this))
        }
        // Defaults depend on the billing mode; null leaves the field as it is.
        val defaultProfileName = provider.getDefaultProfileName(billingMode)
        if (defaultProfileName != null) {
            (view as CreateBusinessProfileViewProxy).setDefaultName(defaultProfileName)
        }
        val defaultProfileVatNumber = provider.getDefaultProfileVatNumber(billingMode)
        if (defaultProfileVatNumber != null) {
            (view as CreateBusinessProfileViewProxy).setDefaultVatNumber(defaultProfileVatNumber)
        }
    }

    override fun onAddressClicked() {
        // Opening the address picker counts as a creation intent.
        trackCreationIntent()
        displayFragment(PlaceAutocompleteFragment.newInstance(true, null),
            false,
            true,
            ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY)
    }

    override fun onPause() {
        val name = view.nameInput
        // A blank field leaves the provider's stored value untouched rather than overwriting it
        // with an empty string.
        if (name.isNotEmpty()) {
            provider.storeName(name)
        }
        val vatNumber = view.vatNumberInput
        if (vatNumber.isNotEmpty()) {
            provider.storeVatNumber(vatNumber)
        }
    }

    override fun onResume() {
        provider.retrieveAccount()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.dispose()
    }

    override fun onError(error: Throwable) {
        view.setSubmitting(false)
        showLoading(false)
        handleError(error)
    }

    override fun onSuccess(customerId: String?) {
        view.setSubmitting(false)
        showLoading(false)
        // Creating chains straight into business card entry; modifying just leaves the screen.
        if (billingMode == AddBillingMode.MODE_CREATE) {
            val analytics = analyticsManager
            analytics.eventTracker.logEvent(analytics.context, "create_pro_profile",
                mapOf("af_customer_user_id" to customerId))
            // Leanplum
            Leanplum.track("create_business_profile")
            displayFragment(AddCreditCardFragment().also { it.arguments = bundleOf("param_credit_card_mode" to CreditCardMode.ProProfileCreation) },
                false, true,
                ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY_OVER_BLURRY)
        } else {
            hostActivity().onBackPressed()
            // The follow-up runs 500 ms after the immediate back press.
            Handler().postDelayed(BackPressRunnable(this), 500)
        }
    }

    fun onFailure(message: String?) {
        // A null message only clears the loading indicator, with no error shown.
        showLoading(false)
        if (message != null)
            view.showError(message)
    }

    override fun onSubmit(name: String,
                          address: String,
                          vatNumber: String) {
        view.setSubmitting(true)
        showLoading(true)
        provider.submitProfile(name, address)
    }

    override fun trackCreationIntent() {
        if (billingMode == AddBillingMode.MODE_CREATE) {
            if (!intentTracked) {
                // Leanplum
                if (analyticsManager.status.isReady())
                    Leanplum.track("create_business_profile_intent")
                // The flag is set even when analytics is not ready, so the intent event is tried
                // at most once per presenter and a later call never retries it.
                intentTracked = true
            }
        }
    }
}
