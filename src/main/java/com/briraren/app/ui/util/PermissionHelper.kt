/*
 * Checks and requests Android runtime permissions. Each instance method forwards to the companion,
 * so a caller with an injected helper and a static caller get the same answers. Three instance
 * names share one location check that needs both fine and coarse location. A request only reaches
 * the system for permissions that are still missing, and the result comes back through the
 * activity under the code given.
 */
package com.briraren.app.ui.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.briraren.app.core.bus.RxBus

class PermissionHelper(val mRxBus: RxBus) {

    // The same checks, called on the injected helper.
    fun isPermissionGranted(activity: Activity, permission: String) = Companion.isPermissionGranted(activity, permission)

    fun isPermissionDenied(activity: Activity, permission: String) = Companion.isPermissionDenied(activity, permission)

    /**
     * With no permission named, this checks fine location only, while the location methods below
     * also require coarse location.
     */
    fun hasPermission(activity: Activity, permission: String = Manifest.permission.ACCESS_FINE_LOCATION) =
        Companion.isPermissionGranted(activity, permission)

    fun hasLocationPermissions(activity: Activity) = Companion.hasLocationPermissions(activity)

    fun hasLocationPermission(activity: Activity) = Companion.hasLocationPermissions(activity)

    fun isLocationPermissionGranted(activity: Activity) = Companion.hasLocationPermissions(activity)

    /** Notifications need a permission from Android 13 on; before, they are always allowed. */
    fun hasNotificationPermission(activity: Activity) =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            Companion.isPermissionGranted(activity, Manifest.permission.POST_NOTIFICATIONS)

    fun requestPermissions(activity: Activity, permissions: List<String>, code: Int) =
        Companion.requestPermissions(activity, permissions, code)

    /**
     * Same filtered request as requestPermissions.
     */
    fun requestSystemPermissionsCompat(activity: Activity, permissions: List<String>, code: Int) =
        Companion.requestPermissions(activity, permissions, code)

    fun shouldShowNotificationRationale(activity: Activity) = Companion.shouldShowNotificationRationale(activity)

    companion object {

        // True only when both are granted, so a user who allows only approximate location gets
        // false.
        fun hasLocationPermissions(activity: Activity): Boolean {
            return isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    && isPermissionGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        // Any result other than PERMISSION_GRANTED counts as not granted.
        fun isPermissionGranted(activity: Activity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

        fun isPermissionDenied(activity: Activity, permission: String): Boolean {
            return !isPermissionGranted(activity, permission)
        }

        // Already granted permissions are filtered out, so the system dialog lists only the
        // missing ones. For CAMERA and RECORD_AUDIO with CAMERA granted, only RECORD_AUDIO is
        // requested. When nothing is missing, no request is made, so no result with this code will
        // ever arrive.
        fun requestPermissions(activity: Activity, permissions: List<String>, code: Int) {
            val missingPermissions = mutableListOf<String>()
            permissions.forEach { permission ->
                if (isPermissionDenied(activity, permission)) {
                    missingPermissions.add(permission)
                }
            }
            if (missingPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(activity, missingPermissions.toTypedArray(), code)
            }
        }

        // Returns whether Android advises explaining the notification permission before asking
        // again.
        fun shouldShowNotificationRationale(activity: Activity): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
