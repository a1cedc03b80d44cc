/*
 * The presenter sets up the manual address screen and finishes it. On creation it subscribes to
 * the event bus, sets the header title, and renders the provider's stored address with the
 * matching optional fields. Each country change replaces the stored address with one for the new
 * country and renders it again. completeAddress undoes the busy state that the confirm tap set,
 * logs the step, broadcasts UpdateAddressEvent, and then either sets the toolbar title to the
 * target route or resets the container activity's toolbar and bottom bar.
 */
package com.briraren.app.ui.presentation.screens.completeaccountaddressmanually

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.event.UpdateCountryCodeEvent
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.UpdateAddressEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDef.IDataProvider
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDef.IPresenter
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyDef.IView
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class CompleteAccountAddressManuallyPresenter(
        provider: CompleteAccountAddressManuallyDataProvider,
        view: CompleteAccountAddressManuallyViewProxy,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
        isManualAddress: Boolean,
        private val targetRoute: String?
) : BasePresenter<IDataProvider, IView>(provider, view), IPresenter {

    /**
     * This is public so the confirm click listener can launch the save on it; it also backs
     * coroutineScope.
     */
    val lifecycleScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Holds the bus subscription so onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()
    private val rxBus: RxBus by inject()
    /**
     * Lazy, so the named Koin scope is fetched or created only on the first analytics call, which
     * here is in completeAddress.
     */
    private val analyticsManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>() }

    init {
        disposables.add(rxBus.subject.subscribe { event ->
            // a country picked on the country screen reshapes the form
            if (event is UpdateCountryCodeEvent) {
                // Later getUserAddress calls read the country from this stored address, so the new
                // code is what gets saved.
                provider.userAddress = provider.userAddress.withCountry(event.countryCode)
                view.applyFieldVisibility(provider.userAddress.getFormFields())
                // The fields are filled again from the stored address, which this path changes
                // only in its country, so text typed into the form before the pick is replaced.
                view.showAddress(provider.userAddress)
            }
        })
        // The manual flag only changes the header text; the form is built the same way in both
        // cases.
        val stringRes = if (isManualAddress) R.string.address_form_manually_title else R.string.address_form_completion_title
        view.viewBinding.headerTitle.text = view.context.getString(stringRes)

        view.applyFieldVisibility(provider.userAddress.getFormFields())

        view.showAddress(provider.userAddress)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the subscription after destroy stops bus events from reaching a view that is
        // gone.
        disposables.clear()
    }

    override val coroutineScope: CoroutineScope get() = lifecycleScope

    fun completeAddress() {
        // These two lines reverse the busy state set when confirm was tapped.
        setNavigationVisible(false)
        (view as CompleteAccountAddressManuallyViewProxy).viewBinding.tapInterceptor.visibility = View.GONE
        CrashlyticsUtil.log("Complete Address")
        analyticsManager.firebaseAmplitudeWrapper.logEvent(null, "Complete_Address")

        // Other bus subscribers receive this event; it carries no data.
        rxBus.subject.onNext(UpdateAddressEvent())

        val targetRoute = targetRoute
        // With a target route the toolbar takes it as its title. Without one, a ContainerActivity
        // resets its toolbar and shows the reservation bottom bar, and any other activity gets no
        // change.
        if (targetRoute != null)
            setToolbarTitle(targetRoute)
        else {
            (activity as? ContainerActivity)?.apply {
                toolbarHelper.reset()
                setAttachedBottombar(BottomBarable.Category.MAKE_RESERVATION)
            }
        }
    }
}
