/*
 * Gathers the charger-type chip listener and three map listeners in one class whose only state is
 * the view proxy, so separate instances behave alike. Chip changes update the presenter's charger
 * filter and refresh it, the map's full load fades the container in, a tap on the bare map clears
 * the selection, and the start of a camera move records whether the user is dragging.
 */
package app.velrivo

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.ChipGroup
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoPresenter
import com.briraren.app.ui.presentation.screens.velrivo.VelriVoViewProxy

class VelriVoListener(
    private val proxy: VelriVoViewProxy
) : ChipGroup.OnCheckedChangeListener,
    GoogleMap.OnMapLoadedCallback,
    GoogleMap.OnMapClickListener,
    GoogleMap.OnCameraMoveStartedListener {

    override fun onCheckedChanged(group: ChipGroup, checkedId: Int) {
        // Only the two known chip ids act; any other id, such as View.NO_ID when the group is
        // cleared, is ignored.
        when(checkedId) {
            // all chargers
            this.proxy.binding.allChargerChoice.id -> {
                (this.proxy.presenter as VelriVoPresenter).chargerType = VelriVoPresenter.ChargerType.ALL
                (this.proxy.presenter as VelriVoPresenter).refreshChargers()
            }
            // fast charge
            this.proxy.binding.fastChargerChoice.id -> {
                (this.proxy.presenter as VelriVoPresenter).chargerType = VelriVoPresenter.ChargerType.FAST
                (this.proxy.presenter as VelriVoPresenter).refreshChargers()
            }
        }
    }

    override fun onMapLoaded() {
        // Fades the map container to full opacity over 400 ms once tiles have loaded.
        this.proxy.binding.mapContainer.animate().alpha(1f).setDuration(400).start()
    }

    override fun onMapClick(latLng: LatLng) {
        // The tapped position is ignored; any tap on the map itself clears the current selection.
        this.proxy.selectChargingPoint(null, true)
    }

    override fun onCameraMoveStarted(reason: Int) {
        when(reason) {
            // when moving
            GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                VLog.logClassName
                this.proxy.cameraMoving = true
                this.proxy.binding.refreshSearch.visibility = View.VISIBLE
            }
            GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION,
            GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> {
                VLog.logClassName
                this.proxy.cameraMoving = false
            }
        }
    }
}
