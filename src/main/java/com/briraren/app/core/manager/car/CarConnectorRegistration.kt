package com.briraren.app.core.manager.car

import io.reactivex.Observable

/** Registration of this device with the car's key provider. */
interface CarConnectorRegistration {
    /** Emits once the device is registered with the provider (connectors without registration complete at once). */
    fun observeRegistration(): Observable<*> = register()

    /** Registers this device with the key provider; connectors that need none complete at once. */
    fun register(): Observable<*> = Observable.just(Unit)
}
