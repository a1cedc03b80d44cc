/*
 * Shows one button for each sub-zone of the given zone, over the photo just taken, and turns a tap
 * on one into a new damage. The constructor reads the zone list from the data provider and
 * inflates a button for each sub-zone into the container. It registers the buttons' generated ids
 * with the flow helper, which lays them out, and loads the photo file from the app's files
 * directory into the image view. onZoneSelected builds the same file path again and opens the
 * confirmation screen.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzoneinside

import com.briraren.presentation.definition.Base

import androidx.core.view.ViewCompat
import com.briraren.app.core.model.server.Damage
import com.briraren.app.core.model.server.DamageZone
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedFragment
import org.joda.time.DateTime
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.databinding.ItemDamageZoneBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import java.io.File

@AnalyticsLoggerAnnotation(tag = "Damage Select Zone")
class DamagesSelectZoneInsidePresenter(
    provider: DamagesSelectZoneInsideDataProvider,
    view: DamagesSelectZoneInsideViewProxy,
    zoneId: String,
    private val fileName: String
) : BasePresenter<DamagesSelectZoneInsideDef.IDataProvider, Base.IView>(
    provider,
    view
), DamagesSelectZoneInsideDef.IPresenter {

    init {
        // An unknown zone id yields an empty list, so no buttons are added and the flow helper
        // receives an empty id array.
        val zoneList = provider.damages.value.zones[zoneId].orEmpty().toList()
        view.binding.run {
            this.flowHelper.setReferencedIds(zoneList.map {
                val itemBinding = ItemDamageZoneBinding.inflate(view.inflater, this.container, false)
                // The flow helper references its children by id, so each inflated button needs its
                // own fresh view id.
                val id = ViewCompat.generateViewId()

                itemBinding.root.id = id
                itemBinding.root.text = it.name
                val zone = it
                // Each listener captures its own item, so a tap reports the zone shown on that
                // button.
                itemBinding.root.setOnClickListener { onZoneSelected(zone) }
                this.container.addView(itemBinding.root)
                // The id is the lambda's result, so the mapped list collects the ids in zone order
                // for the flow helper.
                id
            }.toIntArray())
            val file = File(context.filesDir, fileName)
            view.imageLoader.value.loadFile(this.imageview, file)
        }
    }

    /**
     * The picture taken is attached to the chosen zone, and the new damage is shown for
     * confirmation.
     */
    fun onZoneSelected(zone: DamageZone) {
        val picture = File(context.filesDir, fileName)
        // The damage records the picture's absolute path, the zone's id and the time of selection.
        val damage = Damage(picture.absolutePath, zone.id, DateTime.now())
        addFragment(DamagesAddedFragment.newInstance(damage), false)
    }
}
