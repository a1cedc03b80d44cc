/*
 * On subscription, opens an OTA session on core using the device's provider_token. It hands
 * OtaAuthenticateCallback the connector, the key provider and the emitter, so any emission comes
 * from that callback.
 */
package app.ota.rx

import com.briraren.app.core.manager.car.ota.OtaCarConnector
import com.briraren.app.core.manager.car.ota.OtaAuthenticateCallback
import com.briraren.app.core.model.KeyProvider
import com.briraren.app.core.model.server.DeviceResult
import com.callebex.sdk.service.Core
import com.callebex.sdk.service.`object`.request.OtaSessionRequest
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class OtaSessionSubscription(
    val deviceToken: DeviceResult,
    val core: Core,
    val connector: OtaCarConnector,
    val provider: KeyProvider,
) : ObservableOnSubscribe<Any?> {
    /**
     * The casts to ObservableEmitter<Boolean> are unchecked because of type erasure. They pass at
     * runtime even if other values are later emitted.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        val sessionRequest = OtaSessionRequest.AccessDeviceBuilder(deviceToken.device.provider_token).create()
        core.openSession(
            sessionRequest,
            OtaAuthenticateCallback(connector, provider, emitter as ObservableEmitter<Boolean>),
        )
    }
}
