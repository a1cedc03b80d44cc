package com.briraren.app.core.manager.car

import io.reactivex.Observable

interface CarConnectorDownload {
    fun isDownloading(): Boolean
    fun downloadKey(vehicleCode: String): Observable<Boolean>
    /**
     * Takes the key string, while downloadKey takes the vehicle code.
     */
    fun cancelDownload(key: String)
    fun observeDownload(): Observable<*>
}
