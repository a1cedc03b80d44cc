package com.briraren.app.ui.presentation.screens.velrivo

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import androidx.core.net.toUri
import com.briraren.app.core.util.distanceInMeters
import com.briraren.app.ui.presentation.presenter.BasePresenter

/** Handles clicks on the charger map's buttons */
class VelriVoClickListener(
    private val proxy: VelriVoViewProxy,
    private val action: Int,
) : View.OnClickListener {

    @Suppress("LongMethod", "NestedBlockDepth")
    override fun onClick(view: View?) {
        // The action is fixed per listener; any value other than the four constants is treated as
        // the recenter button.
        when (action) {
            // BACK button
            BACK -> {
                (proxy.presenter as BasePresenter<*, *>).activity!!.onBackPressed()
            }
            // GO (routing) button
            GO -> {
                // Does nothing when no marker has been chosen for navigation.
                (proxy.presenter as VelriVoPresenter).let { presenter ->
                    presenter.markerForNavigationApp?.let { marker ->
                        val position = marker.latLng
                        val lat = "${position.latitude}"
                        val lng = "${position.longitude}"
                        val label = marker.address
                        val uriBegin = "geo:$lat,$lng"
                        // The address is URI-encoded so spaces or commas stay inside the query,
                        // e.g. 48.85, 2.35 and "1 Rue A" give geo:48.85,2.35?q=1%20Rue%20A.
                        val uriString = "$uriBegin?q=${Uri.encode(label)}"
                        val uri = uriString.toUri()
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        val packageManager: PackageManager = presenter.context.packageManager
                        val activities: List<ResolveInfo> =
                            packageManager.queryIntentActivities(intent, 0)
                        // startActivity throws when no app handles the intent, so the geo URI is
                        // only sent if at least one activity resolves it.
                        val isIntentSafe: Boolean = activities.isNotEmpty()
                        if (isIntentSafe) {
                            presenter.context.startActivity(intent)
                        }
                    }
                }
            }
            // MAGNIFYING GLASS button
            SEARCH_BUTTON -> {
                (proxy.presenter as VelriVoPresenter).onSearchButtonPressed()
            }
            // charging points list button
            SEE_CHARGING_POINTS -> {
                (proxy.presenter as VelriVoPresenter).openPlaceAutocomplete()
            }
            // "RECENTER MAP" button
            else -> {
                (proxy.presenter as VelriVoPresenter).let { presenter ->
                    val lastUserLocation = presenter.lastUserLocation
                    // True when the camera target is more than 5 metres from the last user
                    // location, e.g. 12 m recenters and 3 m does not; false when there is no
                    // location yet.
                    val lastUserLocationNotYetReachedTarget = lastUserLocation?.let { userPosition ->
                        presenter.currentCameraTarget.distanceInMeters(userPosition) > 5
                    } ?: false
                    if (
                        // the user moves the map away from their position
                        lastUserLocationNotYetReachedTarget ||
                        // or we didn't get an user location yet
                        lastUserLocation == null
                    ) {

                        // we have location permission, so let's follow the user
                        if (presenter.permissionHelper.hasLocationPermissions(presenter.activity)) {
                            // not necessary to be in the loading state
                            if (!presenter.isLoadingVisible()) {
                                presenter.recenterOnUserLocation()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        internal const val BACK = 0

        /** "GO" button, to start navigation with a third-party app */
        internal const val GO = 1

        /** Magnifying glass button */
        internal const val SEARCH_BUTTON = 2

        /** Button to see all charging points in the list */
        internal const val SEE_CHARGING_POINTS = 3
    }
}
