/*
 * Shows a sorted list of countries for picking a code and sends the choice back over the RxBus
 * before closing. The list is built once in init from the phone number library's supported
 * regions. Each region is paired with its calling code and localized name, and the list is then
 * passed to the view's adapter. The selection mode decides whether calling codes are shown. The
 * close button and the toolbar close item both go back through the activity.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import java.util.Locale

import com.briraren.app.core.bus.event.UpdateCountryCodeEvent

import com.briraren.app.core.model.VirtuoCountry

import android.view.MenuItem
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.virtuo.customer.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
internal class SelectCountryPresenter(
    provider: SelectCountryDataProvider,
    view: SelectCountryViewProxy,
    private val selectCountryMode: SelectCountryFragment.SelectCountryMode,
    private val analyticsScreenName: String
) : BasePresenter<SelectCountryDataProvider, SelectCountryViewProxy>(provider, view),
    SelectCountryDef.IPresenter, AsyncAnalyticsRetriever {

    /* region Interface overrides */

    override fun getScreenName(): String {
        // The name is passed in through the constructor, so each caller chooses how this screen is
        // reported.
        return analyticsScreenName
    }

    override fun analyticsEnabled() {}

    override fun prepare() {}

    override fun fragmentContainerIdentifier() {}

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_close -> {
                activity.onBackPressed()
            }
        }
        return false
    }

    /* endregion */


    /* region Variables */

    private val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }

    /**
     * Carries the chosen country code to whichever screen listens for UpdateCountryCodeEvent.
     */
    private val rxBus: RxBus by inject()

    /**
     * Replaced once in init with the full list, sorted by display name.
     */
    var countries = emptyList<VirtuoCountry>()

    /* endregion */


    /* region Initialization */

    init {
        setNavigationVisible(true)
        // Every region the phone number library supports, with its calling code, by display name.
        countries = VirtuoPhoneNumberUtil.supportedRegions.map { code ->
            val name = Locale("", code).displayCountry
            VirtuoCountry(code, VirtuoPhoneNumberUtil.getCountryCallingCode(code), name, VirtuoPhoneNumberUtil.normalizeCountryName(name))
        }.sortedBy { it.countryName }
        setNavigationVisible(false)
        // Calling codes are hidden only in ADDRESS mode and shown in every other mode.
        view.countryAdapter.phoneVisible = selectCountryMode != SelectCountryFragment.SelectCountryMode.ADDRESS
        view.countryAdapter.setCountries(countries)
    }

    /* endregion */


    /* region Presenter implementation */

    override fun onCloseButtonClick() {
        // Leaves without publishing any event, so the calling screen keeps its current code.
        activity.onBackPressed()
    }

    /** The chosen country goes to the screen that asked for it, then this one closes. */
    override fun onCountryClick(countryCode: String) {
        rxBus.subject.onNext(UpdateCountryCodeEvent(countryCode))
        activity.onBackPressed()
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        AndroidUtil.hideKeyboard(activity)
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /* endregion */
}
