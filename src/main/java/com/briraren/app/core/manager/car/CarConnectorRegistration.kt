package com.briraren.app.core.manager.car

import io.reactivex.Observable

/**
 * Registration stage of CarConnector, exposed as a Boolean stream.
 */
interface CarConnectorRegistration {
    fun observeRegistration(): Observable<Boolean>
}
