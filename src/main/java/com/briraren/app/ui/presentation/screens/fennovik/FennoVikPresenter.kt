/*
 * Fills the parking detail screen from the mode passed in. The init block looks the parking up by
 * id through the provider; if it or the mode is missing, it logs a non-fatal exception and leaves
 * the screen. Otherwise it hands the parking to the view proxy, writes the header texts and builds
 * the view's access list. It then attaches a map fragment whose ready callback calls the view
 * proxy's onMapReady, locks the app bar against dragging and shows the selection controls only in
 * booking flow. The toolbar menu holds a close action that goes back.
 */
package com.briraren.app.ui.presentation.screens.fennovik

import com.briraren.presentation.definition.Base

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(
    tag = "Parking Details"
)
class FennoVikPresenter(
    provider: FennoVikDataProvider,
    view: FennoVikViewProxy,
    mode: FennoVikMode?
) : BasePresenter<FennoVikDataProvider, FennoVikViewProxy>(provider, view), FennoVikDef.IPresenter {

    val permissionHelper: PermissionHelper by inject()
    val analyticsManager: AnalyticsManager by lazy {
        // Resolved from the same named environment scope the data providers use; the scope is
        // created on first access if it does not exist yet.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val rxBus by inject<RxBus>()

    /**
     * Set only in the branch where the parking is found; when the screen is left early it stays
     * unset.
     */
    lateinit var mode: FennoVikMode

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_close, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Returns false even after handling close, so the click is reported as not consumed.
        if (item?.itemId == R.id.action_close) activity.onBackPressed()
        return false
    }

    // init block
    init {
        // A null mode passes a null id here, and the check below treats a null mode and a missing
        // parking the same way.
        val parking = provider.locations.findParkingById(mode?.parkingId)
        if (mode == null || parking == null) {
            CrashlyticsUtil.logException(Exception("Parking(${mode?.parkingId}) is null!"))
            activity.onBackPressed()
        } else {

            this.mode = mode
            val isBookingFlow = mode.isBookingFlow
            // Must be set before the map callback can fire, because the view proxy's onMapReady
            // returns early while its parking is null.
            view.parking = parking

            view.binding.apply {

                //HEADER
                nameTextview.text = parking.name
                // Text between asterisks is emphasized
                VirtuoEmphasizeText.from(addressTextview.context).apply {
                    // The owner is wrapped in asterisks so it is emphasized in black, with address
                    // and city on the next line in the grey base colour.
                    append("*${parking.owner}*\n${parking.address}, ${parking.city}")
                    textColor = ContextCompat.getColor(context, R.color.grey)
                    setEmphasisColor(R.color.black)
                }.applyTo(addressTextview)
                descriptionTextview.text = parking.description

            }

            // ITEMS
            view.accessItems.add(null)

            // The access list is built in this order: a leading null entry, pedestrian accesses
            // (each marked as such first), motorized accesses, then a trailing null only when the
            // description is not blank. onMapReady keeps only the ParkingAccess entries, so the
            // nulls never reach the map.
            if (!parking.pedestrianAccess.isNullOrEmpty()) {
                parking.pedestrianAccess?.let {
                    it.forEach {
                        it.markPedestrianAccess()
                        view.accessItems.add(it)
                    }
                }
            }

            if (!parking.motorizedAccess.isNullOrEmpty()) {
                parking.motorizedAccess?.let {
                    view.accessItems.addAll(it)
                }
            }


            if (!view.parking?.description.isNullOrBlank()){
                view.accessItems.add(null)
            }

            // MAP VIEW
            view.binding.mapContainer.apply {
                // Empties the container and drops its background before the map fragment is added
                // into it.
                removeAllViews()
                background = null
            }

            val transaction = view.childFragmentManager.beginTransaction()
            val mapFragment = SupportMapFragment.newInstance()
            transaction.add(
                view.binding.mapContainer.id,
                mapFragment,
                null
            )
            // Allows the commit even after the host's state was saved, where a plain commit would
            // throw.
            transaction.commitAllowingStateLoss()

            // The map arrives asynchronously; the view proxy draws the markers and sets the camera
            // once it has it.
            mapFragment.getMapAsync { googleMap -> view.onMapReady(googleMap) }

            // APPBAR: DRAGGING DISABLED
            (view.binding.mainAppbarlayout.layoutParams as? CoordinatorLayout.LayoutParams)?.let { layoutParams ->

                val appBarLayoutBehavior = AppBarLayout.Behavior()
                // Returning false from canDrag stops the user from scrolling the app bar by
                // dragging on it directly.
                appBarLayoutBehavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
                })
                layoutParams.behavior = appBarLayoutBehavior
            }

            view.binding.selectParkingButton.isVisible = isBookingFlow
            view.binding.bottomGradientView.isVisible = isBookingFlow

        }
    }
}
