/*
 * Drives zone selection for a damage. At construction it shows the vehicle's report sketch and the
 * photo file saved under the app's files directory. openZone then pushes the zone detail screen
 * with the chosen zone and the same file name. The services come from the data provider, which is
 * reached through the view's presenter.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.presentation.definition.Base

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.damagesselectzoneinside.DamagesSelectZoneInsideFragment
import java.io.File

@AnalyticsLoggerAnnotation(tag = "Damage Select Region")
class DamagesSelectZonePresenter(dataProvider: DamagesSelectZoneDataProvider,
                                 view: DamagesSelectZoneViewProxy,
                                 private val fileName: String) :
    BasePresenter<DamagesSelectZoneDef.IDataProvider, Base.IView>(dataProvider, view),
    DamagesSelectZoneDef.IPresenter {

    init {
        val imageFile = File(context.filesDir, fileName)

        // Reaches the data provider back through the view; both casts throw unless the view's
        // presenter is this class with this provider type.
        val p = view.presenter as DamagesSelectZonePresenter
        val provider = p.dataProvider as DamagesSelectZoneDataProvider

        val configurationLoader = provider.configurationLoader
        val bookings = provider.bookings
        // With no active booking, the vehicle code is null. When no vehicle or sketch URL is found,
        // the sketch image is simply not loaded.
        val vehicle = configurationLoader.findVehicle(bookings.findActiveBooking()?.vehicleCode)
        val sketchUrl = vehicle?.getImageUrl(Vehicle.VehicleImages.VehicleImageType.ReportSketch)

        val imageView = view.binding.vehicleImageview
        val backgroundImageView = view.binding.backgroundImageView

        if (sketchUrl != null) {
            view.picassoLoader.loadWithOptionalPlaceholder(imageView,
                sketchUrl,
                -1)
        }

        // The background photo is loaded whether or not a sketch was found.
        view.picassoLoader.loadFile(backgroundImageView, imageFile)
    }

    fun openZone(zoneId: String) {
        val fragment = DamagesSelectZoneInsideFragment()
        // Passes the zone id and the same file name on under these keys, so the next screen works
        // on the same photo.
        fragment.arguments = bundleOf("param_zone_id" to zoneId, "param_file_name" to fileName)
        addFragment(fragment,
            false)
    }

}
