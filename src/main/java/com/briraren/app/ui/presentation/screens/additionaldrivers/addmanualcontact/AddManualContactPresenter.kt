package com.briraren.app.ui.presentation.screens.additionaldrivers.addmanualcontact

import com.briraren.app.core.util.getCountryCode

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.RxBusEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.ContactAddressBook
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriverEvent
import com.briraren.app.ui.presentation.screens.additionaldrivers.AdditionalDriverViewModel
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryPresenter
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

/**
 * Presenter of the screen adding an additional driver by hand
 *
 * @constructor
 *
 * @param provider [AddManualContactDataProvider] to create the presenter
 * @param view [AddManualContactViewProxy] to create the presenter
 * @param lifecycleCoroutineScope [LifecycleCoroutineScope] to create the presenter Scope
 * @param viewModel [AdditionalDriverViewModel] to push events to parent fragment
 * @param prefilledPhoneNumber [String] prefilled phone number (not mandatory)
 *
 * @see [AddManualContactDef]
 * @see [AddManualContactDataProvider]
 * @see [AddManualContactViewProxy]
 */
@AnalyticsLoggerAnnotation
class AddManualContactPresenter(
    provider: AddManualContactDataProvider,
    view: AddManualContactViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val viewModel: AdditionalDriverViewModel,
    val prefilledPhoneNumber: String?
) : BasePresenter<AddManualContactDef.IDataProvider, AddManualContactDef.IView>(
    provider,
    view
), AddManualContactDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Exposed as the lifecycle scope so the view proxy can launch the driver submission on it.
     */
    val lifecycleCoroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Analytics work runs in the lifecycle scope, so it is cancelled when that lifecycle is
     * destroyed.
     */
    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    private val disposables = CompositeDisposable()

    /** Country code */
    var countryCode: String = context.getCountryCode()

    /**
     * Property initialisers run before this block, so countryCode is already set when
     * updateCountryFields reads it back from the presenter.
     */
    init {
        val rxBus by inject<RxBus>()

        /* Subscribes to rxbus */
        disposables.add(
            rxBus.subject
                .subscribe {
                    // Any other bus event is ignored here.
                    when (it) {
                        is RxBusEvent.PressBackWhileErrorDisplayedEvent -> activity!!.onBackPressed()
                    }
                }
        )

        // The view reads countryCode and prefilledPhoneNumber from this presenter, so this call
        // must stay after both are initialised.
        view.updateCountryFields()
    }

    override fun getScreenName(): String {
        return currentFragment!!.javaClass.name
    }

    /**
     * Hides the keyboard.
     */
    override fun hideKeyboardAndCheckConfirm(): Boolean {
        AndroidUtil.hideKeyboard(activity)
        return (this as Any) is ConfirmInventoryPresenter
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Hides the loader and leaves the screen, then hands the contact to the shared view model so
     * the parent screen can add it.
     */
    fun onContactAdded(contactAddressBook: ContactAddressBook) {
        showLoading(false)
        activity!!.onBackPressed()
        viewModel.event.value =
            AdditionalDriverEvent.AddContact(contactAddressBook)
    }
}
