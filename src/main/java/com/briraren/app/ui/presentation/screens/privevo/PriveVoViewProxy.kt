/*
 * Presents the car return screen and serves as the interaction object its list holders cast back
 * to. Construction wires the toolbar listener and attaches an adapter built with this proxy, and
 * the image loader is resolved only when a holder first asks for it. showDeliveryZones turns a map
 * into a fixed preview of the booking's zones. syveFen records an analytics event, shows
 * navigation, then opens the end-rental screen at once if the vehicle connector is connected, or
 * waits on the connector's loading stream.
 */
package com.briraren.app.ui.presentation.screens.privevo

import com.virtuo.customer.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.model.DeliveryZoneWrapper
import androidx.core.content.ContextCompat
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import app.rx.bridge.FunctionConsumer
import com.google.android.gms.maps.MapView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.databinding.FragmentPriveVoBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import privevo.PriveVoMapClickListener
import org.koin.core.qualifier.named

internal class PriveVoViewProxy(viewBinding: FragmentPriveVoBinding) : BaseViewProxy<PriveVoDef.IPresenter>(viewBinding), PriveVoDef.IView, PriveVoViewInteraction {
    val binding: FragmentPriveVoBinding = viewBinding
    /**
     * Passing this as the interaction is what lets holders cast it to PriveVoViewProxy.
     */
    val adapter: PriveVoAdapter = PriveVoAdapter(context, this)
    var mapView: MapView? = null

    // Resolved lazily from the environment Koin scope
    val picassoLoader: Lazy<PicassoLoader> = lazy {
        // Runs on first access, normally from a holder's bind; getOrCreateScope reuses an existing
        // scope with this id.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        binding.matToolbar.setOnMenuItemClickListener(PriveVoMapClickListener(this))
        binding.priveVoItems.adapter = adapter
    }

    /** Draws the booking's delivery zones on the return map and frames the first one. */
    fun showDeliveryZones(googleMap: GoogleMap, deliveryZones: List<DeliveryZoneWrapper>) {
        // Gestures are disabled so the map acts as a static picture.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        val color = ContextCompat.getColor(context, R.color.phoenix_content_highlight)
        val style = GeoJsonPolygonStyle().apply {
            fillColor = with(AndroidUtil) { color.toFaintColor() }
            strokeColor = color
            // The fill uses a faint form of the highlight color and the outline the full color, 2
            // dp wide.
            strokeWidth = AndroidUtil.dpToPx(2)
        }
        deliveryZones.forEach { zone ->
            GeoJsonLayer(googleMap, zone.geoJson).apply { features.forEach { it.polygonStyle = style } }.addLayerToMap()
        }
        deliveryZones.firstOrNull()?.let { zone ->
            googleMap.setOnMapLoadedCallback {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(zone.bounds, AndroidUtil.dpToPx(20).toInt()))
            }
        }
    }

    companion object {
        // Tracks the tap, then ends the rental, connecting to the vehicle first when needed
        fun syveFen(viewProxy: PriveVoViewProxy) {
            // The presenter must be a PriveVoPresenter and its data provider a
            // PriveVoDataProvider, or these casts throw.
            val presenter = viewProxy.presenter as PriveVoPresenter
            presenter.analyticsManager.trackEvent(AnalyticsEvent("booking_detail_return_end_rental"))
            presenter.setNavigationVisible(true)
            val dataProvider = presenter.dataProvider as PriveVoDataProvider
            val booking = presenter.booking
            val connector = dataProvider.vehicleStateManager.resolveConnector(booking)
            // An existing connection skips waiting and shows the end screen directly.
            if (connector.isConnectedToVehicle) {
                (dataProvider.presenter as PriveVoPresenter).showSyveFenScreen(true)
            } else {
                // Loading runs on the io scheduler with results delivered on the main thread;
                // completion runs ConnectForSyveFenSuccess and an error passes the Throwable to
                // ConnectForSyveFenFailure.
                connector.observeLoading().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FunctionConsumer({ ConnectForSyveFenSuccess(dataProvider)(Unit) }, 16), FunctionConsumer({ ConnectForSyveFenFailure(dataProvider)(it as Throwable) }, 17))
            }
        }
    }
}
