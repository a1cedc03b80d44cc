/*
 * Shows the active booking's vehicle with its recorded and pending damages, and handles the list's
 * actions. The constructor either stores the inventory type or leaves it unset and navigates away,
 * so getScreenName and shouldShowMenu test isInitialized before reading it. onStart pulls the
 * booking, the vehicle and both damage lists from the data provider, sorts the lists and hands
 * them to the view. Deleting a declared damage writes a shortened list back to the check-in/out
 * manager and calls onStart again to redraw.
 */
package com.briraren.app.ui.presentation.screens.damageslist

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.model.server.DamageType
import com.briraren.app.core.model.server.DamageZone
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedFragment
import com.briraren.app.ui.presentation.screens.damagetakepicture.DamageTakePictureFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import java.util.Collections
import app.sorting.SwitchingComparator
import unnamed.CommonUtils

@AnalyticsLoggerAnnotation
class DamagesListPresenter(
    dataProvider: DamagesListDataProvider,
    view: DamagesListViewProxy,
    inventoryType: CheckInOutManager.InventoryType?
) : BasePresenter<DamagesListDef.IDataProvider, DamagesListDef.IView>(dataProvider, view),
    DamagesListDef.IPresenter, AsyncAnalyticsRetriever {

    /**
     * Set only by init when a type is given; reading it while unset throws, which is why its
     * readers check isInitialized first.
     */
    lateinit var inventoryStatus: CheckInOutManager.InventoryType

    init {
        if (inventoryType == null) {
            // Without an inventory type, go to the key screen, or just go back
            val containerActivity = activity as? ContainerActivity
            // as? gives null when the host is not a ContainerActivity, and that case falls back to
            // onBackPressed.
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
     * Resolved through the provider on first access rather than at construction.
     */
    val analyticsManager by lazy(DamagesListPresenterAnalyticsProvider(this))

    val asyncAnalytics = true

    /**
     * Null when the presenter was built without an inventory type; CHECKIN and DURING_RENTAL
     * report the same name.
     */
    override fun getScreenName(): String? =
            if (!::inventoryStatus.isInitialized) null else when (inventoryStatus) {
                CheckInOutManager.InventoryType.CHECKOUT -> "Checkout Summary"
                CheckInOutManager.InventoryType.CHECKIN -> "Damage List"
                CheckInOutManager.InventoryType.DURING_RENTAL -> "Damage List"
                CheckInOutManager.InventoryType.VEHICLE_CHANGE -> "Vehicle Change Damage report"
            }

    override fun onStart() {
        (dataProvider as DamagesListDataProvider).run {
            val booking = bookings.findActiveBooking()
            val vehicle = configurationLoader.findVehicle(booking?.vehicleCode)
            // A missing booking or vehicle is only logged and the view is not updated; a null
            // booking also means findVehicle receives a null code.
            if (booking == null || vehicle == null) {
                CrashlyticsUtil.logException(Exception("Unable to get booking($booking) or vehicle($vehicle)!"))
            } else {
                // Both lists are sorted with the same comparator before they are shown.
                val damages = checkInOutManager.damages.toMutableList()
                // Sorting works on copies made by toMutableList, so the manager's own list keeps
                // its order.
                Collections.sort(damages, SwitchingComparator(7))
                val pending = getPendingDamages().toMutableList()
                Collections.sort(pending, SwitchingComparator(7))
                (view as DamagesListViewProxy).showDamages(vehicle, damages, pending)
            }
        }
    }

    override fun prepare() {

    }

    override fun analyticsEnabled() {

    }

    override fun fragmentContainerIdentifier() {
    }

    override fun goBack() {
        activity.onBackPressed()
    }

    /** Damages can be added from the toolbar while the inventory is being made. */
    override fun shouldShowMenu(): Boolean = ::inventoryStatus.isInitialized

    /** A new damage starts with its picture. */
    override fun clickOnAddDamage() {
        addFragment(DamageTakePictureFragment(), false)
    }

    override fun getDamageZone(zoneId: String?): DamageZone? =
        (dataProvider as DamagesListDataProvider).damages.findZone(zoneId)

    /**
     * A damage with no type id gives null without a lookup; otherwise the id is used as the key
     * into damageTypes.
     */
    override fun getDamageType(damage: Damage): DamageType? =
        damage.typeId?.let { (dataProvider as DamagesListDataProvider).damages.damageTypes[it] }

    /** A damage already known is shown in a blurred dialog. */
    override fun clickOnExistingDamage(damage: Damage) {
        displayFragment(DamagesAddedFragment.newInstance(damage), true, ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
    }

    /** A damage declared during this inventory is dropped, then the lists are shown again. */
    override fun clickOnDeleteDeclaredDamage(damage: Damage) {
        val checkInOutManager = (dataProvider as DamagesListDataProvider).checkInOutManager
        val damages = checkInOutManager.damages.toMutableList()
        // remove drops only the first element equal to the damage; with no match, the unchanged
        // contents are written back.
        damages.remove(damage)
        checkInOutManager.updateDamages(damages)
        // Re-running onStart reloads and re-sorts both lists so the view shows the change.
        onStart()
    }
}
