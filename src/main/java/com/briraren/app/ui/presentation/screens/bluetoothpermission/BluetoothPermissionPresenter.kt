/*
 * Sends the user to the system settings page and, whenever the screen resumes, closes the flow
 * once both Bluetooth permissions are granted.
 */
package com.briraren.app.ui.presentation.screens.bluetoothpermission

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.app.ui.util.PermissionHelper
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation("Checkin Summary")
class BluetoothPermissionPresenter(dataProvider: BluetoothPermissionDef.IDataProvider, view: BluetoothPermissionDef.IView) :
    BasePresenter<BluetoothPermissionDef.IDataProvider, BluetoothPermissionDef.IView>(dataProvider, view), BluetoothPermissionDef.IPresenter {

    private val permissionHelper: PermissionHelper by inject()

    /**
     * Opens the application details settings for a fixed package name; the activity must be
     * attached, or the !! throws.
     */
    override fun openAppSettings() {
        activity!!.startActivity(Intent(
            android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", "com.virtuo.customer", null)
        ))
    }

    override fun onResume() {
        // Below API level 31 nothing is checked and the screen stays; from 31 on, both
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val bluetoothGranted = permissionHelper.isPermissionGranted(activity!!, Manifest.permission.BLUETOOTH_SCAN) &&
                permissionHelper.isPermissionGranted(activity!!, Manifest.permission.BLUETOOTH_CONNECT)
            // Runs on every resume while the grants hold, such as on return from settings; outside
            // a ContainerActivity nothing happens.
            if (bluetoothGranted) {
                (activity as? ContainerActivity)?.popBackStackByName(KeyFragment::class.java.name)
            }
        }
    }
}
