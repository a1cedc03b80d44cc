/*
 * Runs one developer-menu action, chosen by actionToExecute: reset to the splash screen, a forced
 * crash, a ten-second block, a reset of stored overrides, close, or apply changes; any other value
 * requests the notification permission. Apply changes copies the fragment's edited state into
 * shared preferences, writing overrides only where they differ from the stored values. It then
 * either switches to a new base URL or, if an override changed, restarts to the splash screen.
 */
package app.ui.devtools

import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.RemoteConfiguration
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DevTools
import com.briraren.app.core.util.FlavourDevTools

internal class DevMenuClickListener(private val fragment: DevTools.DevMenuFragment, private val actionToExecute: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Set only when a feature override or a long remote-config override is written. It forces
        // a restart only when the URL is unchanged.
        var shouldRestart = false
        val binding = fragment.binding

        when (actionToExecute) {
            ACTION_RESET_SPLASHSCREEN -> {
                // Marks the next launch as a first launch. The session is cleared only when the
                // application is a VirtuoApplication.
                fragment.preferences().sharedPreferences.edit().putBoolean("first_launch", true).apply()
                (fragment.activity?.application as? VirtuoApplication)?.clearUserSession()
                DevTools.restartToSplash(fragment.activity as AppCompatActivity)
            }
            ACTION_CRASH -> {
                // Not caught here, so the exception leaves onClick and crashes the app.
                throw RuntimeException("Crash triggered from the developer menu")
            }
            ACTION_ANR -> {
                // Click listeners run on the main thread, so this freezes the UI for ten seconds.
                Thread.sleep(10_000L)
            }
            ACTION_RESET_SHARED_PREFERENCES -> {
                // All removals share one editor. The .apply { } blocks are Kotlin scope functions
                // that return that editor, and only the final apply() saves it. Every feature key
                // and every string and long remote-config key is cleared.
                fragment.preferences().sharedPreferences.edit()
                    .remove("currentEnv")
                    .remove("currentApiVersion")
                    .apply {
                        Feature.values().forEach { feature ->
                            remove(FeatureManager.featureKey(feature))
                        }
                    }.apply {
                        (RemoteConfiguration.stringValues + RemoteConfiguration.longValues).forEach { remote ->
                            remove(FeatureManager.remoteConfigKey(remote))
                        }
                    }.apply()

                val activity = fragment.activity as AppCompatActivity
                val default = fragment.environmentPreference().defaultBaseUrl
                // After the reset, the app switches back to the default base URL.
                FlavourDevTools.switchEnvironment(activity, default)
            }
            ACTION_CLOSE -> {
                fragment.dismiss()
            }
            ACTION_APPLY_CHANGES -> {
                // Without a binding nothing is saved and the menu stays open.
                if (binding != null) {
                    // First save the environment choice
                    if (fragment.envType != DevTools.DevMenuFragment.EnvType.entries.find { it.name == fragment.preferences().sharedPreferences.getString("currentEnv", null) }) {
                        // Also written when the stored name is missing or unknown, because find
                        // then returns null.
                        fragment.preferences().sharedPreferences.edit().putString("currentEnv", fragment.envType.name).apply()
                    }

                    // Only these two environment types keep a URL field; a null text is stored as
                    // an empty string.
                    when(fragment.envType) {
                        DevTools.DevMenuFragment.EnvType.FeatureEnvironment -> {
                            fragment.preferences().sharedPreferences.edit().putString("virtuo_tech_url", binding.currentTechBranch.text?.toString() ?: "").apply()
                        }
                        DevTools.DevMenuFragment.EnvType.Custom -> {
                            fragment.preferences().sharedPreferences.edit().putString("virtuo_custom_url", binding.customUrl.text?.toString() ?: "").apply()
                        }
                        else -> {}
                    }

                    // Then the API version
                    fragment.preferences().sharedPreferences.edit().putString("currentApiVersion", binding.apiVersion.text?.toString() ?: "").apply()

                    // After the Feature Flipping
                    fragment.featureOverrides.keys
                        .filter { fragment.featureOverrides[it] != fragment.featureManager().getOverride(it) }
                        .forEach {
                            // Only entries that differ from the stored override are written. A
                            // null value is passed on as it is.
                            fragment.featureManager().setOverride(it, fragment.featureOverrides[it])
                            shouldRestart = true
                        }

                    // Only long remote-config overrides are considered here; string ones in
                    // remoteConfOverrides are not saved by this loop.
                    fragment.remoteConfOverrides.keys.filterIsInstance<RemoteConfiguration.LongValue>().filter { remote ->
                        val override = fragment.remoteConfOverrides[remote]
                        // The baseline is the stored long value, or else the remote value parsed
                        // as a Long. If parsing fails, for example on "abc", the error is logged
                        // and remote.defaultValue is used. An override equal to the baseline is
                        // skipped.
                        val default = fragment.featureManager().getLongValue(remote) ?: try {
                            FeatureManager.getRemoteValue(remote).asString().toLong()
                        } catch (e: Exception) {
                            CrashlyticsUtil.logException(Exception("Unable to parse the value of ${remote.key}", e))
                            remote.defaultValue
                        }
                        override != default
                    }.forEach {
                        val featureManager = fragment.featureManager()
                        // A missing or non-Long override removes the key, so no override remains
                        // for that entry.
                        val override = fragment.remoteConfOverrides[it] as? Long
                        // This writes through the feature manager's own preference wrapper, not
                        // through fragment.preferences().
                        val editor = featureManager.vPreference.sharedPreferences.edit()
                        if (override == null) {
                            editor.remove(FeatureManager.remoteConfigKey(it))
                        } else {
                            editor.putLong(FeatureManager.remoteConfigKey(it), override)
                        }
                        editor.apply()
                        shouldRestart = true
                    }

                    // Dark mode Management
                    val newDarkModeStatus = fragment.preferences().sharedPreferences.getBoolean("pref_force_light_mode", false)
                    // The preference holds true to force light mode, so false follows the system
                    // theme.
                    if (!newDarkModeStatus) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    }

                    // All mock and debug toggles are saved in one batch from the fragment's
                    // current fields.
                    fragment.preferences().sharedPreferences.edit().apply {
                        putInt("pref_mock_energy_level", fragment.mockEnergyLevel)
                        putInt("pref_mock_mileage", fragment.mockMileage)
                        putBoolean("pref_mock_car_location", fragment.mockCarLocation)
                        putBoolean("pref_mock_car_too_far_away", fragment.mockCarTooFarAway)
                        putBoolean("pref_canary_leak_enabled", fragment.canaryLeakEnabled)
                        putBoolean("pref_image_interceptor_enabled", fragment.imageInterceptorEnabled)
                        putBoolean("pref_strict_mode_enabled", fragment.strictModeEnabled)
                        // This writes back the value already stored, so the flag is kept as it is.
                        putBoolean("pref_force_light_mode", fragment.preferences().sharedPreferences.getBoolean("pref_force_light_mode", false))
                    }.apply()

                    // The URL in the field is compared with the stored base URL. A change switches
                    // the environment without calling restartToSplash; otherwise the app restarts
                    // only if an override was written.
                    val url = binding.currentUrl.text.toString()

                    // Then, if api environment changes, switch to it, else restart when needed
                    if (url != fragment.environmentPreference().baseUrl) {
                        FlavourDevTools.switchEnvironment(fragment.activity as AppCompatActivity, url)
                    } else {
                        if (shouldRestart) DevTools.restartToSplash(fragment.activity as AppCompatActivity)
                    }

                    // dismissAllowingStateLoss still dismisses if the activity has already saved
                    // its state, where dismiss would throw.
                    fragment.dismissAllowingStateLoss()
                }
            }
            else -> {
                // Ask for the notification permission
                val activity = fragment.activity
                // It asks only when an activity is attached and the permission is not yet granted.
                if (activity != null && ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Please accept permission because refusal has not been handled...", Toast.LENGTH_SHORT)
                        .show()
                    // Masking keeps the low 16 bits of the request code, so 0x12345 becomes
                    // 0x2345.
                    ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"),
                        DevTools.DevMenuFragment.REQUEST_CODE and 0xffff)
                }
            }
        }
    }

    /**
     * These action codes run from 0 to 5. Any other value falls through to the permission request.
     */
    private companion object {
        const val ACTION_RESET_SPLASHSCREEN = 0
        const val ACTION_CRASH = 1
        const val ACTION_ANR = 2
        const val ACTION_RESET_SHARED_PREFERENCES = 3
        const val ACTION_CLOSE = 4
        const val ACTION_APPLY_CHANGES = 5
    }
}
