/*
 * Contract for a sender that reports running and ready states and sends.
 */
package com.briraren.app.core.manager

interface IAsyncInspectionSender {

    val isRunning: Boolean

    val isReady: Boolean

    fun send()

}
