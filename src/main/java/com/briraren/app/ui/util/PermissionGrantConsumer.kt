/*
 * Passes on only the PermissionGrantEvent whose requestCode matches waitPermission's. It hands
 * waitPermission the result together with its activity. It does nothing if that activity is no
 * longer referenced.
 */
package com.briraren.app.ui.util

import androidx.appcompat.app.AppCompatActivity
import com.briraren.app.core.bus.event.PermissionGrantEvent
import io.reactivex.functions.Consumer

/**
 * Consumer for [PermissionGrantEvent]
 */
internal class PermissionGrantConsumer(private val waitPermission: ImagePicker.WaitPermission) : Consumer<Any?> {

    override fun accept(event: Any?) {
        // The consumer accepts Any?, so events of every other type are dropped here.
        if (event !is PermissionGrantEvent) {
            return
        }

        //This event is not for us
        if (event.requestCode != waitPermission.requestCode) {
            return
        }

        //Check refs
        val activity = waitPermission.activityRef.get() as AppCompatActivity? ?: return

        //Notify
        if (event.granted) {
            waitPermission.onPermissionGranted(activity)
        } else {
            waitPermission.onPermissionDenied(activity)
        }
    }
}
