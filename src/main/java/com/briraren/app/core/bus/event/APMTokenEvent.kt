/*
 * Wraps one APMTokenReturn; data class equality compares that value.
 */
package com.briraren.app.core.bus.event

import com.processout.processout_sdk.APMTokenReturn

data class APMTokenEvent(
    val apmTokenReturns: APMTokenReturn
)
