/*
 * Fills the damage confirmation screen once, when it is built, from the damage held by the data
 * provider. It looks up the damage's zone and type in the damages catalogue and the vehicle of the
 * active booking, then writes images, texts and a position marker into the view binding. The
 * damage's imageId sets the mode: a blank or null id shows a back arrow and the confirm button,
 * while any other id hides the button. Confirming adds the damage to the check-in/out manager's
 * list and goes to the damages list, using the same navigation as the view proxy's close action.
 */
package com.briraren.app.ui.presentation.screens.damagesadded

import com.briraren.presentation.definition.Base

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.DamageZone
import com.briraren.app.core.model.server.Vehicle.VehicleImages
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.virtuo.customer.R
import java.io.File

/**
 * Nearly all the work happens in init, so the provider and the view binding must be ready when the
 * presenter is constructed.
 */
@AnalyticsLoggerAnnotation(tag = "Damage Confirmation")
class DamagesAddedPresenter(
    dataProvider: DamagesAddedDataProvider,
    viewProxy: DamagesAddedViewProxy
) : BasePresenter<DamagesAddedDef.IDataProvider, Base.IView>(dataProvider, viewProxy),
    DamagesAddedDef.IPresenter {

    /**
     * Runs once only, so a later change to the damage or its zone is not shown on screen.
     */
    init {
        val damage = dataProvider.damage
        val damages = dataProvider.damages
        val damageZone = damages.findZone(damage.zoneId)
        // A null typeId gives no type, and an id missing from damageTypes also gives null; in both
        // cases the details line shows the creation date instead.
        val damageType = if (damage.typeId != null) {
            damages.damageTypes[damage.typeId]
        } else {
            null
        }
        val configurationLoader = dataProvider.configurationLoader
        val bookings = dataProvider.bookings
        // With no active booking, the vehicle is looked up with a null code, and a null vehicle
        // skips the whole block below.
        val booking = bookings.findActiveBooking()
        val vehicle = configurationLoader.findVehicle(code = booking?.vehicleCode)

        viewProxy.binding.run {
            when {
                // There is a single branch: if the zone or the vehicle is missing, the image,
                // title, chip, details and marker keep their layout defaults.
                damageZone != null && vehicle != null -> {
                    vehicleImageview.run {
                        val globalZone = damageZone.globalZone

                        viewProxy.picassoLoader.value.loadWithOptionalPlaceholder(
                            this,
                            vehicle.getImageUrl(
                                when (globalZone) {
                                    // Right, Inside, Roof and any other zone all use the
                                    // right-side exploded view.
                                    DamageZone.DamageGlobalZone.Front -> VehicleImages.VehicleImageType.ReportExplodedFront
                                    DamageZone.DamageGlobalZone.Rear -> VehicleImages.VehicleImageType.ReportExplodedRear
                                    DamageZone.DamageGlobalZone.Left -> VehicleImages.VehicleImageType.ReportExplodedLeft
                                    else -> VehicleImages.VehicleImageType.ReportExplodedRight
                                }
                            ),
                            when (globalZone) {
                                // The placeholder follows the same mapping as the image, so Inside
                                // and Roof also get the right-side placeholder.
                                DamageZone.DamageGlobalZone.Front -> R.drawable.car_placeholder_front
                                DamageZone.DamageGlobalZone.Rear -> R.drawable.car_placeholder_back
                                DamageZone.DamageGlobalZone.Left -> R.drawable.car_placeholder_left
                                else -> R.drawable.car_placeholder_right
                            }
                        )
                    }
                    damageTitleTextview.setText(damageZone.name ?: "")
                    locationChip.setText(
                        when (damageZone.globalZone) {
                            // Unlike the image, the chip has its own labels for Inside and Roof;
                            // only zones outside these six get the generic damage label.
                            DamageZone.DamageGlobalZone.Front -> R.string.front
                            DamageZone.DamageGlobalZone.Rear -> R.string.rear
                            DamageZone.DamageGlobalZone.Left -> R.string.left
                            DamageZone.DamageGlobalZone.Inside -> R.string.inside
                            DamageZone.DamageGlobalZone.Right -> R.string.right
                            DamageZone.DamageGlobalZone.Roof -> R.string.roof
                            else -> R.string.vehicle_damage_label
                        }
                    )
                    if (damageType != null) {
                        damageDetailsTextview.setText(damageType.name)
                    } else {
                        damageDetailsTextview.setText(
                            DateUtil.formatFullDateTime(
                                damage.createdAt, viewProxy.context
                            )
                        )
                    }
                    damagePositionImageview.run {
                        val param = layoutParams as ConstraintLayout.LayoutParams
                        // The zone's x and y are read on a 0 to 100 scale and turned into 0 to 1
                        // biases, so x = 25 gives a horizontal bias of 0.25, a quarter of the way
                        // across.
                        param.horizontalBias = damageZone.x / 100.toFloat()
                        param.verticalBias = damageZone.y / 100.toFloat()
                        // Assigning layoutParams back makes the view apply the new biases.
                        layoutParams = param
                    }
                }
            }
            // A blank or null imageId selects add mode, and the negated flag is passed to the menu
            // handler as hasImage.
            damage.imageId.isNullOrBlank().let { empty ->
                if (empty) {
                    // UI
                    matToolbar.setNavigationIcon(R.drawable.ic_chevron_left)
                    // listener
                    matToolbar.setNavigationOnClickListener {
                        viewProxy.onBackPressed()
                    }
                }
                // This listener is set in both modes, and the view proxy uses hasImage to choose
                // between going back and returning to the damages list.
                matToolbar.setOnMenuItemClickListener {
                    viewProxy.onMenuItemClick(it, !empty)
                }
                matToolbar.setTitle(if (empty) R.string.add_a_damage else R.string.damages_title)
                // Button
                confirmButton.visibility = if (empty) View.VISIBLE else View.GONE
                // Images without "http" are local file paths, everything else is loaded as a URL
                if (damage.imageUrl?.contains("http") == false) {
                    val file = File(damage.imageUrl)
                    viewProxy.picassoLoader.value.loadFile(evroRelImageview, file)
                } else {
                    // A null imageUrl also ends up here, because the safe call gives null, which
                    // is not equal to false.
                    viewProxy.picassoLoader.value.loadUrl(evroRelImageview, damage.imageUrl)
                }
            }
        }
    }

    /**
     * Adds the new damage to the inventory in progress, then goes back to the damages list.
     */
    fun onConfirmClicked() {
        // The cast is needed because the inherited field has the interface type, and it throws if
        // another provider type was passed in.
        val provider = dataProvider as DamagesAddedDataProvider
        val checkInOutManager = provider.checkInOutManager
        // Builds a new list with the damage added at the end and passes it to updateDamages;
        // nothing here checks whether the damage is already in the list.
        checkInOutManager.updateDamages(checkInOutManager.damages + provider.damage)
        backToDamagesList()
    }

    /**
     * Opens the damages list when the host is a ContainerActivity; with any other host, or a null
     * result, it falls back to a plain back press.
     */
    fun backToDamagesList() {
        (activity as? ContainerActivity)?.navigateToActivity(DamagesListFragment::class.java.name)
            ?: activity.onBackPressed()
    }
}
