/*
 * Presenter of the manual contact screen. It keeps the phone country label in step with country
 * choices broadcast on the RxBus, refreshing the phone fields each time. It publishes a finished
 * driver by hiding navigation, going back and posting an update event on the same bus. Its bus
 * subscription is held in a composite that is cleared on destroy.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

import com.briraren.app.core.bus.event.UpdateCountryCodeEvent
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.AdditionnalDriverListUpdateEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation
class AddManualContactPresenter(
    dataProviderInstance: AddManualContactDataProvider,
    viewProxyInstance: AddManualContactViewProxy,
    override val phoneNumber: String?,
    val bookingId: String,
    val addedContacts: ArrayList<ContactAddressBook>
) : BasePresenter<AddManualContactDef.IDataProvider, AddManualContactDef.IView>(dataProviderInstance, viewProxyInstance),
    AddManualContactDef.IPresenter,
    AsyncAnalyticsRetriever {

    private val rxBus: Lazy<RxBus> = inject()
    private val disposables = CompositeDisposable()
    /**
     * Starts from the SIM country code and is overwritten by each UpdateCountryCodeEvent.
     */
    var label = AndroidUtil.getSimCountryCode(context)

    init {
        disposables.add(rxBus.value.subject.subscribe { event ->
            // a country picked on the country screen becomes the phone number's country
            if (event is UpdateCountryCodeEvent) {
                label = event.countryCode
                viewProxyInstance.refreshPhoneFields()
            }
        })
        // The first refresh shows the SIM-based label before any event arrives.
        viewProxyInstance.refreshPhoneFields()
    }

    /**
     * Throws if no current fragment is set.
     */
    override fun getScreenName(): String? = currentFragment!!::class.java.name

    override fun prepare() {}

    override fun fragmentContainerIdentifier() {}

    /**
     * Hides the keyboard as a side effect. Returns true only if this presenter is also an
     * SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        AndroidUtil.hideKeyboard(activity)
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }


    override fun onDestroy() {
        // Clearing first disposes the bus subscription, so later events no longer refresh this
        // view once teardown begins.
        disposables.clear()
        super.onDestroy()
    }

    fun publishAdditionalDriver(contactAddressBook: ContactAddressBook) {
        // The event is posted only after the back navigation has been requested; on the drivers
        // screen, AdditionalDriversEventHandler then passes the contact to that presenter's
        // onContactClicked.
        setNavigationVisible(false)
        activity?.onBackPressed()
        rxBus.value.subject.onNext(AdditionnalDriverListUpdateEvent(contactAddressBook))
    }

    override fun analyticsEnabled() {}
}
