/*
 * Drives the terminal-selection screen. When the mode is ready, it fills the list with unselected
 * items, one per string from the provider. The continue button then depends on the loading state
 * and on the view's current selection.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherDef.IDataProvider
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherDef.IPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherDef.IView

@AnalyticsLoggerAnnotation(tag = "terminal selection screen")
class AirportAccessRevampOtherPresenter(
    provider: AirportAccessRevampOtherDataProvider,
    view: AirportAccessRevampOtherViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    mode: AirportAccessMode?
) : BaseAirportAccessRevampPresenter<IDataProvider, IView>(provider, view, lifecycleCoroutineScope, mode), IPresenter {
    override fun updateBottomBar(isLoading: Boolean) {
        showLoading(isLoading)
        // The CTA stays disabled while loading or until a terminal is picked
        val otherView = view as AirportAccessRevampOtherViewProxy
        // For example, loading false with selectedTerminal "T2" enables it, while loading true or
        // a null or blank selection disables it.
        otherView.binding.cta.isEnabled = !isLoading && !otherView.selectedTerminal.isNullOrBlank()
    }

    override fun onModeReady() {
        val otherView = view as AirportAccessRevampOtherViewProxy
        val terminalItems = dataProvider.getAirports().map {
            TerminalItem(
                name = it,
                isSelected = false
            )
        }
        otherView.terminalAdapter.submitList(terminalItems)
        // The view keeps this list too, so that a tap can rebuild it with one item marked
        // selected; without it onTerminalClicked would map an empty list.
        otherView.terminals = terminalItems
    }

    override fun trackBack() {
        analyticsManager.trackEvent(AnalyticsEvent("booking_back_own_way_transport"))
    }
}
