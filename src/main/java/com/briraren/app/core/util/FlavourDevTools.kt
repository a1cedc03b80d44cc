/*
 * Switches the app to another backend URL at runtime by tearing down state tied to the old
 * environment. switchEnvironment first resolves its dependencies from the environment scope. It
 * then clears cached locations, the user session, the Intercom singleton and device state. Finally
 * it stores the new URL, closes the user and environment Koin scopes and deletes the local
 * database. The scopes are closed only after everything has been read from them, so later lookups
 * rebuild them.
 */
package com.briraren.app.core.util

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.car.ota.OtaConnectionHandler
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.LateInitializationPreparer
import org.koin.android.ext.android.getKoin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

abstract class FlavourDevTools : DevTools() {

    companion object : KoinComponent {
        fun switchEnvironment(activity: AppCompatActivity, url: String) {
            // All four lookups use the same scope id and so share one scope; getOrCreateScope
            // rebuilds it if an earlier switch closed it.
            val environmentPreference = getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<EnvironmentPreference>()
            val deviceManager = getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<DeviceManager>()
            val otaConnectionHandler = getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<OtaConnectionHandler>()
            val locations = getKoin().getOrCreateScope("environmentScope", named("Environment"))
                .get<Locations>()
            // Both the in-memory lists and their persisted keys are cleared, so the old
            // environment's zones do not come back on restart.
            locations.agglomerations = emptyList()
            locations.deliveryZones = emptyList()
            locations.preferences.sharedPreferences.edit()
                .remove("pref_agglomeration")
                .remove("pref_delivery_zone")
                .apply()
            (activity.application as? VirtuoApplication)?.clearUserSession()
            // Reset the Intercom singleton so it gets initialized again for the new environment
            Intercom::class.java.getDeclaredField("instance").let { field ->
                field.isAccessible = true
                field.set(null, null)
            }
            LateInitializationPreparer.getInstance().unregister(VirtuoApplication.fromActivity(activity))
            deviceManager.reset()
            otaConnectionHandler.service?.getAccessDeviceToken(true)
            // This must be written before the scopes close below, so the rebuilt scope reads the
            // new URL.
            environmentPreference.baseUrl = url
            environmentPreference.mPreference.sharedPreferences.edit {
                putString("_pref_environment", environmentPreference.baseUrl)
            }
            val koin = VirtuoApplication.fromActivity(activity).getKoin()
            koin.getScopeOrNull("userScope")?.close()
            koin.getScopeOrNull("environmentScope")?.close()
            clearDatabase(activity)
        }

        /** Deletes the local database (its rows belong to the previous environment). */
        private fun clearDatabase(activity: AppCompatActivity) {
            activity.deleteDatabase("virtuo.db")
        }
    }
}
