/*
 * Sends the user on to the key screen as soon as device location services are on. It checks once
 * each time the screen starts. Between onCreate and onDestroy it also listens for system
 * location-mode broadcasts, so switching location on from the settings page triggers the same
 * move. Both paths end in openKeyScreen.
 */
package com.briraren.app.ui.presentation.screens.localisationactivation

import com.briraren.presentation.definition.Base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.car.BlePermissionHelper
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment

@AnalyticsLoggerAnnotation(tag = "Localisation Activation")
class LocalisationActivationPresenter(
    dataProvider: LocalisationActivationDataProvider, viewProxy: LocalisationActivationViewProxy
) : BasePresenter<Base.IDataProvider, Base.IView>(dataProvider, viewProxy), LocalisationActivationDef.IPresenter {

    // Receiver for location state change
    private val locationReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // check if the location has been enabled
            if (intent.action == LocationManager.MODE_CHANGED_ACTION) {
                // The broadcast only says the mode changed, so the current state is read again;
                // switching location off leads nowhere.
                if (BlePermissionHelper(this@LocalisationActivationPresenter.context).isLocationEnabled2()) {
                    openKeyScreen()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // register the receiver
        val intentFilter = IntentFilter(LocationManager.MODE_CHANGED_ACTION)
        // The receiver is registered on the activity, so onDestroy must unregister the same
        // object; an unregister without a matching register throws.
        activity.registerReceiver(locationReceiver, intentFilter)
    }

    override fun onDestroy() {
        super.onDestroy()

        activity.unregisterReceiver(locationReceiver)
    }

    override fun onStart() {
        // Covers location that was already on, or that was switched on while the receiver was not
        // listening.
        if (BlePermissionHelper(context).isLocationEnabled2()) openKeyScreen()
    }

    /**
     * Nothing happens when the hosting activity is not a ContainerActivity.
     */
    fun openKeyScreen() {
        (activity as? ContainerActivity)?.navigateToActivity(KeyFragment::class.java.name)
    }
}
