/*
 * Handles the three choices of the book-a-car modal: searching for a pickup location, delivery,
 * and closing. The pickup and delivery choices log an analytics event before navigating. Delivery
 * shows an intro screen until a stored preference flag is set, and after that opens a delivery
 * zone map for the zones the data provider returns. Navigation goes through replaceFragment from
 * the base presenter.
 */
package com.briraren.app.ui.presentation.screens.bookacarmodal

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.deliveryzonemap.DeliveryZoneMapFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingFragment
import com.briraren.app.ui.presentation.screens.virtuodelivered.VirtuoDeliveredFragment
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "Modal pickup delivered")
class BookACarModalPresenter(
    dataProvider: BookACarModalDef.IDataProvider,
    view: BookACarModalDef.IView
) : BasePresenter<BookACarModalDef.IDataProvider, BookACarModalDef.IView>(dataProvider, view),
    BookACarModalDef.IPresenter {
    // Resolved from the shared "environmentScope" scope rather than the default one
    private val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }
    private val preferences: Lazy<VPreference> = inject()

    override fun onSearchPickup() {
        analyticsManager.value.log(AnalyticsEvent("search_pickup"))
        replaceFragment(com.briraren.app.core.util.NavigationUtil.createSearchLocationFragment(activity), false, true)
    }

    override fun onDeliveredChoice() {
        analyticsManager.value.log(AnalyticsEvent.createScreenEvent("modal"))
        // Until pref_has_seen_dnc_discover is true, the intro screen is shown instead of the map,
        // and this flag is only read here, never set.
        if (!preferences.value.sharedPreferences
            .getBoolean("pref_has_seen_dnc_discover", false)
        ) {
            replaceFragment(VirtuoDeliveredFragment.newInstance(), false, true)
        } else {
            // With no zones, nothing is replaced and the modal stays open.
            dataProvider.getDeliveryZones()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // For example, two zones open the map with both ids, while a single zone opens
                    // it for that id alone.
                    val fragment = if (it.size > 1) {
                        val zones = it.map { z -> z.id }
                        DeliveryZoneMapFragment.newInstanceForZones(zones)
                    } else {
                        DeliveryZoneMapFragment.newInstanceForZone(it.first().id, false)
                    }
                    replaceFragment(fragment, false, true)
                }
        }
    }

    /** The close button leaves the modal like the back button. */
    override fun closeThisFragment() {
        activity.onBackPressed()
    }
}
