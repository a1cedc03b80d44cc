/*
 * Firebase messaging service that gets its collaborators from Koin. The bus is injected. The
 * connector factory, REST provider and device manager come from the environment scope. Bookings,
 * user and vehicle state managers come from the user scope. The scoped properties are lazy, so the
 * lookup, and the creation of a missing scope, happens on first access. The update helpers in this
 * package read these properties through the service instance.
 */
package com.briraren.app.core.push

import android.annotation.SuppressLint
import com.google.firebase.messaging.RemoteMessage
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.keysharing.KeySharingEvent
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.AppScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import kotlin.math.abs

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class VirtuoGcmListenerService : BaseVirtuoGcmListenerService() {

    val rxBus: RxBus by inject()
    /**
     * Every environment property asks for the same scope id, so getOrCreateScope makes the scope
     * once and later lookups reuse it.
     */
    val carConnectorFactory: CarConnectorFactory by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val restServiceProvider: RestServiceProvider by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val deviceManager: DeviceManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    val bookings: Bookings by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    val userManager: UserManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
    }
    val vehicleStateManager: VehicleStateManager by lazy {
        KoinJavaComponent.getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    fun sendNotification(notification: RemoteMessage.Notification) = with(notification) {
        val title = title
        if (title?.isNotEmpty() == true) {
            val body = body
            if (body?.isNotEmpty() == true) {
                // The notification is shown only if both title and body are non-empty. The id is
                // the absolute hash of the body.
                showNotification(title, body, abs(body.hashCode()), null)
            }
        }
    }

    fun updateBookingsAndSendEvent() {
        // The coroutine is launched without keeping its job, so this method returns before the
        // refresh or the event happens.
        AppScope.launch(Dispatchers.Main) {
            try {
                val result = listAndRetryWhenDeviceNotRegistered(
                    deviceManager,
                    carConnectorFactory,
                    restServiceProvider.getService(),
                    false
                )

                bookings.updateFromList(result.bookings)
            } catch (e: Throwable) {
                // Failures are ignored, the event is sent in any case
            }

            rxBus.post(KeySharingEvent())
        }
    }
}
