/*
 * Checks runtime permissions and requests a single permission. When the permission is already
 * granted, the callback fires at once. Otherwise a one-off launcher is registered, launched, and
 * unregistered after it reports the result to the callback.
 */
package com.briraren.app.ui.util

import com.briraren.app.core.util.VLog
import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

object PermissionUtil {
    fun isPermissionGranted(activity: Activity, permission: String) = ContextCompat.checkSelfPermission(activity, permission) ==
            PackageManager.PERMISSION_GRANTED
    fun isPermissionDenied(activity: Activity, permission: String) = !isPermissionGranted(activity, permission)
    fun requestPermission(activity: Activity?, permissionName: String, callback: PermissionCallback?) {
        // A non-AppCompat activity or a null callback returns silently, and no callback is
        // invoked.
        val appCompatActivity = activity as? AppCompatActivity ?: return
        callback ?: return

        if (!isPermissionGranted(appCompatActivity, permissionName)) {
            // lateinit lets the result lambda refer to its own launcher so it can unregister
            // itself.
            lateinit var launcher: ActivityResultLauncher<String>
            launcher = appCompatActivity.registerPermissionLauncher(ActivityResultContracts.RequestPermission()) { permissionGranted ->
                when {
                    permissionGranted -> {
                        VLog.d("Permission granted")
                        callback.onPermissionGranted()
                    }
                    else -> callback.onPermissionDenied()
                }
                // Runs after the callback, so each request removes its own registration from the
                // activity's registry.
                launcher.unregister()
                VLog.d("Unregistered permission launcher")
            }
            launcher.launch(permissionName)
        } else callback.onPermissionGranted()
    }
}
