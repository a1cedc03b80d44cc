/*
 * Drives the choose-licence screen. It renders country, licence type and the international prompt
 * from the data provider, re-reading the provider on every updateViews call. At construction it
 * subscribes to the RxBus and renders once. Each InternationalLicenseEvent stores its flag in
 * cachedFlag and re-renders, while back-navigation events reset cachedFlag to null. Back press
 * drops the newest step from the manager's history before resetting the document flow, and
 * onDestroy ends the bus subscription.
 */
package com.briraren.app.ui.presentation.screens.fenvator

import android.view.View
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.CountryUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VirtuoPhoneNumberUtil
import com.briraren.app.core.util.resetDocumentFlow
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Identity Check Driving License")
class FenvaTorPresenter(dataProvider: FenvaTorDataProvider, viewProxy: FenvaTorViewProxy) :
    BasePresenter<FenvaTorDef.IDataProvider, FenvaTorDef.IView>(dataProvider, viewProxy),
    FenvaTorDef.IPresenter {
    /**
     * Resolved on first access from the "environmentScope" scope, which is created if it does not
     * exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Holds the bus subscription so that onDestroy can end it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until an InternationalLicenseEvent arrives, and null again after a back-navigation
     * event.
     */
    var cachedFlag: Boolean? = null

    init {
        val rxBus: RxBus by inject()

        // Event types not matched below are ignored.
        disposables.add(
            rxBus.subject.subscribe { event ->
                when (event) {
                    is InternationalLicenseEvent -> {
                        cachedFlag = event.isInternational

                        updateViews()
                    }

                    is BackToCountrySelection, is BackToLicenseScreenEvent -> cachedFlag = null
                }
            }
        )

        // Initial render, so the screen is filled before any bus event arrives.
        updateViews()
    }

    override fun onBackPressed(): Boolean {
        // Going back drops the last recorded verification step
        val stepList = (dataProvider as FenvaTorDataProvider).identityManager.stepHistory
        VLog.d { stepList.toString() }
        // Guards the empty case, where lastIndex is -1 and removeAt would throw.
        if (stepList.isNotEmpty()) {
            stepList.removeAt(stepList.lastIndex)
        }

        return NavigationUtil.resetDocumentFlow(activity)
    }

    override fun onDestroy() {
        // Ends the bus subscription before the base teardown, so later events no longer touch this
        // screen.
        disposables.clear()

        super.onDestroy()
    }

    fun updateViews() {
        val proxy = (view as FenvaTorDef.IView) as FenvaTorViewProxy
        val dataProvider = dataProvider as FenvaTorDataProvider
        // Locale.US keeps the lowercasing independent of the device locale, so "FR" always becomes
        // "fr".
        val selectedCountry = dataProvider.getCountry()?.lowercase(Locale.US)
        val selectedCountryName = VirtuoPhoneNumberUtil.getCountryDisplayName(dataProvider.getCountry())


        val isPlastic = dataProvider.isPlasticLicenseRequired()
        // A known country with no driving-licence type shows the international prompt. With no
        // country selected, the prompt is never shown.
        val isInternational =
            dataProvider.getCountry() != null && dataProvider.getLicenseIdType() == null

        proxy.selectedCountry = selectedCountry

        with(proxy.binding) {

            if(selectedCountry == null) {
                documentCountryButton.icon = proxy.context.getDrawable(R.drawable.ic_flag)
                documentCountryButton.text = proxy.context.getString(R.string.create_account_select_country_title)
            } else {
                val flag = CountryUtil.getFlagResource(proxy.context, selectedCountry, selectedCountryName)
                documentCountryButton.icon = proxy.context.getDrawable(flag)
                documentCountryButton.text = selectedCountryName
            }

            VirtuoTypefaceUtils.setTextWithStyle(R.style.TextAppearance_Catalina_Body1_Italic_Bold_NoColor, proxy.context.getString(R.string.license_plastic),plasticDocumentButton)
            VirtuoTypefaceUtils.setTextWithStyle(R.style.TextAppearance_Catalina_Body1_Italic_Bold_NoColor, proxy.context.getString(R.string.license_paper),paperDocumentButton)

            // Selections are cleared on every render, so a re-render forgets any earlier plastic
            // or paper choice.
            documentTypeCard.visibility = if (isPlastic) View.VISIBLE else View.GONE
            paperDocumentButton.isSelected = false
            plasticDocumentButton.isSelected = false

            // Confirm stays disabled until a country is chosen, and also while a plastic or paper
            // choice is offered.
            confirmButton.isEnabled = selectedCountry != null && !isPlastic

            internationalLicenseLayout.visibility =
                if (isInternational) View.VISIBLE else View.GONE

            internationalLicenseNeededTextview.text = proxy.context.getString(R.string.international_driver_license_title, selectedCountryName)

            // Confirm and the yes/no pair are mutually exclusive, both decided by isInternational.
            confirmButton.visibility = if (!isInternational) View.VISIBLE else View.GONE
            yesButton.visibility = if (isInternational) View.VISIBLE else View.GONE
            noButton.visibility = if (isInternational) View.VISIBLE else View.GONE

            // Re-attached on every render, which replaces the previous listener.
            matToolbar.setOnMenuItemClickListener { proxy.onMenuItemClick(it) }

            progressTextview.text = proxy.context.getString(R.string.subscription_step, 3, 4)

        }
    }
}
