package com.briraren.app.core.manager.car.accm

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class ACCMService : Service() {
    /**
     * Every bind returns this same binder, which exposes no methods of its own.
     */
    override fun onBind(intent: Intent): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // We want the service to restart if it is killed
        return START_STICKY
    }

    inner class LocalBinder : Binder() {
        /** The service this binder belongs to. */
        val accmService: ACCMService get() = this@ACCMService
    }

    val binder = LocalBinder()
}
