package com.briraren.app.ui.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.briraren.app.core.bus.RxBus

class PermissionHelper(val mRxBus: RxBus) {

    companion object {

        fun hasLocationPermissions(activity: Activity): Boolean {
            return isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    && isPermissionGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        fun isPermissionGranted(activity: Activity, permission: String): Boolean {
            return ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

        fun isPermissionDenied(activity: Activity, permission: String): Boolean {
            return !isPermissionGranted(activity, permission)
        }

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

        fun shouldShowNotificationRationale(activity: Activity): Boolean {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
