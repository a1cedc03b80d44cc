/*
 * Turns the service-ready notification into an Rx signal: it emits a single true and then
 * completes the stream.
 */
package app.ota.rx

import com.callebex.sdk.service.CalleBexService
import com.callebex.sdk.service.core.callback.ServiceStateCallback
import io.reactivex.ObservableEmitter

class ServiceReadyCallback(
    val emitter: ObservableEmitter<Any?>,
) : ServiceStateCallback {
    override fun onServiceReady(service: CalleBexService) {
        emitter.onNext(true)
        emitter.onComplete()
    }
}
