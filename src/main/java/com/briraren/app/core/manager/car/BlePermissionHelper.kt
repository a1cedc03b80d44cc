/*
 * Checks whether the app can use Bluetooth Low Energy: the runtime permissions it holds and
 * whether device location is switched on. The two checks are independent and read state from the
 * Context on every call, so callers can ask again after the user grants a permission or turns
 * location on.
 */
package com.briraren.app.core.manager.car

import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

class BlePermissionHelper(val context: Context) {

    fun hasBlePermissions(): Boolean {
        // From Android 12 (API 31) the scan and connect permissions are runtime permissions, so
        // all three must be granted; the first one missing returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        } else {
            // Before Android 12 only fine location is checked.
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun isLocationEnabled2(): Boolean {
        // LocationManager.isLocationEnabled exists from Android 9 (API 28); older versions read
        // the secure LOCATION_MODE setting, which defaults to off when absent, so any other mode
        // counts as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            locationManager.isLocationEnabled
        } else {
            Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF
        }
    }
}
