/*
 * Builds the Observable body for one OTA key operation, chosen by kind. Kind 0 enables the key
 * whose id is in key, kind 1 switches to that key, and any other kind disconnects the Ble object
 * held in key. subscribe emits nothing itself; results reach the emitter only through the callback
 * object it passes along.
 */
package app.ota.rx

import app.callback.CallbackDispatcher
import com.briraren.app.core.manager.car.ota.OtaDisconnectCallback
import com.briraren.app.core.manager.car.ota.OtaEnableKeyCallback
import com.briraren.app.core.manager.car.ota.OtaCarConnector
import com.callebex.sdk.service.Ble
import com.callebex.sdk.service.`object`.request.OtaKeyRequest
import com.callebex.sdk.service.`object`.response.OtaKey
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class OtaCarSubscription(
    val key: Any,
    val connector: OtaCarConnector,
    val kind: Int,
) : ObservableOnSubscribe<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        when (kind) {
            0 -> run {
                // For kinds 0 and 1, key must be a String holding a decimal Long, such as "123"
                // giving 123L. Any other text throws NumberFormatException.
                val value = key as String
                val enableRequest = OtaKeyRequest.EnableKeyBuilder(value.toLong()).create()
                // When service is null, no request is made and the emitter is never signalled.
                connector.otaConnectionHandler.service?.enableKey(
                    enableRequest,
                    OtaEnableKeyCallback(connector, emitter as ObservableEmitter<Boolean>),
                )
            }
            1 -> run {
                val value = key as String
                val keyToSwitch = OtaKey()
                keyToSwitch.otaId = value.toLong()
                connector.otaConnectionHandler.service?.switchToKey(
                    keyToSwitch,
                    CallbackDispatcher(emitter, 6),
                )
            }
            else -> run {
                // For other kinds, key must be a Ble instance or the cast throws.
                val value: Ble = key as Ble
                value.disconnect(OtaDisconnectCallback(emitter as ObservableEmitter<Boolean>, connector))
            }
        }
    }
}
