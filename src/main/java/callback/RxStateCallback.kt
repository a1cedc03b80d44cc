package callback

import com.callebex.sdk.service.CalleBexService
import com.callebex.sdk.service.core.callback.ServiceStateCallback
import io.reactivex.subjects.BehaviorSubject

/** Publishes the OTA service once it is ready, so Rx chains can wait for it. */
class RxStateCallback : ServiceStateCallback {
    override fun onServiceReady(service: CalleBexService) = serviceReady.onNext(service)

    companion object {
        @JvmField
        val serviceReady: BehaviorSubject<CalleBexService> = BehaviorSubject.create()
    }
}
