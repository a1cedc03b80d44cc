/*
 * Opens the check-in inventory flow in a ContainerActivity. A feature flag from the Koin
 * environment scope decides which screen comes first.
 */
package com.briraren.app.core.util

import android.app.Activity

import androidx.core.os.bundleOf

import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.Feature
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.cleanliness.checkin.CleanlinessCheckinFragment
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryFragment

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

object CheckInNavigation {
    fun startInventoryCheckIn(activity: Activity?) {
        val containerActivity = activity as? ContainerActivity ?: return

        val inventoryType = CheckInOutManager.InventoryType.CHECKIN

        val featureManager = containerActivity.getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get<FeatureManager>()

        // With CleanlinessFirst enabled, the flow starts on inventory confirmation. Otherwise it
        // starts on the cleanliness check-in screen.
        val fragment = if (featureManager.isEnabled(Feature.CleanlinessFirst)) {
            ConfirmInventoryFragment()
        } else {
            CleanlinessCheckinFragment()
        }

        // Both screens get the same argument, always CHECKIN here.
        fragment.arguments =
            bundleOf("param_inventory_status" to inventoryType)

        containerActivity.showFragment(fragment)
    }
}
