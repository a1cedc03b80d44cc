/*
 * Internet reachability states published by NetworkUtil's status flow.
 */
package com.briraren.app.core.util

sealed class NetworkStatus {
    internal data object Available: NetworkStatus()
    internal data object Unavailable: NetworkStatus()
}
