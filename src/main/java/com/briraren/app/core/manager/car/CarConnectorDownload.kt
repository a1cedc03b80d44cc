package com.briraren.app.core.manager.car

import io.reactivex.Observable

/** Download of the virtual key of a vehicle. */
interface CarConnectorDownload {
    fun isDownloading(): Boolean

    fun downloadKey(key: String): Observable<*>

    /** Stops a running download; connectors whose download cannot be stopped ignore it. */
    fun cancelDownload(key: String) {}

    fun observeDownload(): Observable<*>
}
