/*
 * Handles a tap on one tip card. It first logs an analytics event named after the tip type, then
 * builds the next screen and hands it to the presenter. Question-and-answer tips open a web page
 * chosen by the country of the active booking, and public-charger tips open the charging screen.
 * The other types open the detail screen, which receives the tip type.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesla

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.ui.presentation.screens.allaboutmytesladetail.AllAboutMyTeslaDetailFragment
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarFragment
import com.briraren.app.ui.presentation.screens.webview.WebviewFragment

class AllAboutMyTeslaCardClickListener(
    private val proxy: AllAboutMyTeslaViewProxy,
    private val tipsType: AllAboutMyTeslaPresenter.TeslaTipsType,
    private val viewHolder: AllAboutMyTeslaViewProxy.AllAboutMyTeslaAdapter.AllAboutMyTeslaViewHolder
) : View.OnClickListener {

    /**
     * Assumes the proxy's presenter is an AllAboutMyTeslaPresenter whose data provider is an
     * AllAboutMyTeslaDataProvider; the casts below throw otherwise.
     */
    override fun onClick(v: View?) {
        val presenter = proxy.presenter

        // Track analytics event
        (presenter as AllAboutMyTeslaPresenter).analyticsManagerLazy.value.apply {
            // This when is an expression with no else branch, so every tip type needs its own
            // event name here; the same string is passed as both event arguments.
            val eventName = when (tipsType) {
                AllAboutMyTeslaPresenter.TeslaTipsType.START_JOURNEY -> "click_start_your_journey_tesla_card"
                AllAboutMyTeslaPresenter.TeslaTipsType.CHARGE_YOUR_CAR -> "click_charge_your_tesla_card"
                AllAboutMyTeslaPresenter.TeslaTipsType.Q_AND_A -> "click_faq_tesla_card"
                AllAboutMyTeslaPresenter.TeslaTipsType.SUPERCHARGER -> "click_supercharger_tesla_card"
                AllAboutMyTeslaPresenter.TeslaTipsType.PUBLIC_CHARGER -> "click_public_charger_tesla_card"
            }

            trackEvent(AnalyticsEvent(eventName, eventName))
        }

        // Create fragment on which we must navigate
        val nextFragment = when (tipsType) {
            AllAboutMyTeslaPresenter.TeslaTipsType.PUBLIC_CHARGER -> ChargeMyCarFragment()
            AllAboutMyTeslaPresenter.TeslaTipsType.Q_AND_A -> {
                val locationName = (presenter.dataProvider as AllAboutMyTeslaDataProvider).getLocationName()
                // Only FR, ES, IT and GB map to a page. Any other code, or null when there is no
                // active booking, gives a null url, so no fragment is added and the tap only logs
                // the event.
                val url = when (locationName) {
                    "FR" -> "https://www.carrental.example/fr/partnerships/faq-tesla"
                    "ES" -> "https://www.carrental.example/es/partnerships/faq-tesla"
                    "IT" -> "https://www.carrental.example/it/partnerships/faq-tesla"
                    "GB" -> "https://www.carrental.example/uk/partnerships/faq-tesla"
                    else -> null
                }

                url?.let { u ->
                    WebviewFragment.newInstance("", u, "FAQ")
                }
            }
            else -> AllAboutMyTeslaDetailFragment().apply {
                arguments = bundleOf(
                    "param_tesla_tips" to tipsType
                )
            }
        }

        // Add fragment to the screen flow
        nextFragment?.let { fragment -> presenter.addFragment(fragment, false) }
    }
}
