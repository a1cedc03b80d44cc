package com.briraren.app.ui.presentation.screens.selectcountry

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
) : BasePresenter<SelectCountryDataProvider, SelectCountryDef.IView>(provider, view),
    SelectCountryDef.IPresenter, AsyncAnalyticsRetriever {

    /* region Interface overrides */

    override fun getScreenName(): String {
        return analyticsScreenName
    }

    override fun analyticsEnabled() {}

    override fun prepare() {}

    override fun fragmentContainerIdentifier() {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                activity.onBackPressed()
            }
        }
        // Returns false even after closing, so the item is not reported as consumed.
        return false
    }

    /* endregion */


    /* region Variables */

    private val createAccountManager: CreateAccountManager by lazy {
        // Resolved on first use from the shared "environmentScope", which is created if missing.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }

    private val rxBus: RxBus by inject()

    /**
     * Stays empty until the supported regions arrive.
     */
    var countries = emptyList<VirtuoPhoneNumberUtil.VirtuoRegionInfo>()

    /* endregion */


    /* region Initialization */

    init {
        // Navigation stays visible while regions load, and both the success and error paths hide
        // it again.
        setNavigationVisible(true)
        // Regions are loaded on the IO scheduler and delivered on the main thread, because the
        // callbacks touch the adapter.
        VirtuoPhoneNumberUtil.supportedRegions
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ countries ->
                (provider.presenter as SelectCountryPresenter).apply {
                    setNavigationVisible(false)
                    this.countries = countries
                    // Phone data is shown in every mode except ADDRESS.
                    view.countryAdapter.phoneVisible = selectCountryMode != SelectCountryFragment.SelectCountryMode.ADDRESS
                    view.countryAdapter.countries = countries
                    view.countryAdapter.notifyDataSetChanged()
                }
            }, {
                (provider.presenter as SelectCountryPresenter).apply {
                    setNavigationVisible(false)
                    // On failure the screen closes instead of showing an empty list.
                    activity.onBackPressed()
                }
            })
    }

    /* endregion */


    /* region Presenter implementation */

    override fun isSyveFenVerifyPictures(): Boolean {
        // Hides the keyboard every time this check is called.
        AndroidUtil.hideKeyboard(activity)
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /* endregion */
}
