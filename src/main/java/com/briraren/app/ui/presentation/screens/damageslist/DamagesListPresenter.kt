package com.briraren.app.ui.presentation.screens.damageslist

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import java.util.Collections
import app.sorting.SwitchingComparator
import unnamed.CommonUtils

/**
 * Presenter for the damage list; the screen name it reports depends on the inventory type passed
 * in.
 */
@AnalyticsLoggerAnnotation
class DamagesListPresenter(
    dataProvider: DamagesListDataProvider,
    view: DamagesListViewProxy,
    inventoryType: CheckInOutManager.InventoryType?
) : BasePresenter<DamagesListDef.IDataProvider, DamagesListDef.IView>(dataProvider, view),
    DamagesListDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Assigned only in init, and only when a non-null inventory type is passed; screenName reads
     * it.
     */
    lateinit var inventoryStatus: CheckInOutManager.InventoryType

    init {
        if (inventoryType == null) {
            // Without an inventory type, go to the key screen, or just go back
            val containerActivity = activity as? ContainerActivity
            if (containerActivity != null) {
                CommonUtils.navigateToActivity(KeyFragment::class.java, "getName(...)", containerActivity)
            } else {
                activity.onBackPressed()
            }
        } else {
            inventoryStatus = inventoryType
        }
    }

    /**
     * Resolved from the environment scope on first access and may be null.
     */
    val analyticsManager by lazy(DamagesListPresenterAnalyticsProvider(this))

    val asyncAnalytics = true

    /**
     * CheckIn and EnRoute report the same name. The when covers every InventoryType value, so it
     * needs no else branch.
     */
    override fun getScreenName(): String? =
            when (inventoryStatus) {
                CheckInOutManager.InventoryType.CHECKOUT -> "Checkout Summary"
                CheckInOutManager.InventoryType.CHECKIN -> "Damage List"
                CheckInOutManager.InventoryType.DURING_RENTAL -> "Damage List"
                CheckInOutManager.InventoryType.VEHICLE_CHANGE -> "Vehicle Change Damage report"
            }

    /**
     * Needs both the active booking and its vehicle. If either is missing, the exception is logged
     * and the view is not updated.
     */
    override fun onStart() {
        (dataProvider as DamagesListDataProvider).run {
            val booking = bookingsLazy.value.findActiveBooking()
            val v = configurationLoaderLazy.value.findVehicle(bookingsLazy.value.findActiveBooking()?.vehicleId)
            if (booking == null || v == null) {
                CrashlyticsUtil.logException(Exception("Unable to get booking($booking) or vehicle($v)!"))
            } else {
                val damages = checkInOutManager.damages
                // Both lists are sorted in place with the same comparator before they are shown.
                Collections.sort(damages, SwitchingComparator(7))
                val pending = pendingDamages
                Collections.sort(pending, SwitchingComparator(7))
                (view as DamagesListViewProxy).showDamages(v, damages, pending)
            }
        }
    }

    override fun prepare() {

    }

    override fun analyticsEnabled() {

    }

    override fun fragmentContainerIdentifier() {
    }
}
