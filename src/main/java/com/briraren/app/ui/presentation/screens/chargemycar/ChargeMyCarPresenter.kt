/*
 * Presents the charge-my-car screen. At construction it picks the how-to-charge header text based
 * on whether the data provider reports an electric vehicle, and it chooses the analytics screen
 * name by the same test. The analytics manager is resolved lazily from the environment Koin scope.
 */
package com.briraren.app.ui.presentation.screens.chargemycar

import androidx.core.content.ContextCompat
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class ChargeMyCarPresenter(provider: ChargeMyCarDataProvider, view : ChargeMyCarViewProxy) :
    BasePresenter<ChargeMyCarDef.IDataProvider,ChargeMyCarViewProxy>(provider, view),
    ChargeMyCarDef.IPresenter, AsyncAnalyticsRetriever {

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override fun prepare() {}

    override fun getScreenName(): String {
        // The cast holds because the constructor only accepts a ChargeMyCarDataProvider.
        return (dataProvider as ChargeMyCarDataProvider).run {
            if(isElectricVehicle()) "Charge with public charger" else "Charge my car"
        }
    }

    override fun fragmentContainerIdentifier() {}

    override fun analyticsEnabled() {}

    /**
     * Uses the constructor parameters directly, so the header is set as soon as the presenter is
     * built, before prepare runs.
     */
    init {
        val headerId = if(provider.isElectricVehicle())  R.string.item_how_to_charge_public_station_header else R.string.item_how_to_charge_car_header
        val headerColor = ContextCompat.getColor(view.context, R.color.virtuoLighterActionColor)
        val headerPrefix = "+ + ${view.context.getString(headerId)}"

        VirtuoEmphasizeText.setImageText(R.drawable.ic_charging_battery, headerColor, headerPrefix, view.binding.howToChargeHeader)
    }
}
