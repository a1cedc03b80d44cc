/*
 * Tracks whether any network with internet is usable and publishes the result as
 * networkStatusFlow. The init block first sets the status from the active network, then registers
 * a callback. That callback adds networks to, or removes them from, activeNetworks. The status is
 * Available exactly when that set is non-empty. The companion offers one-off checks of the current
 * network and builds the User-Agent text.
 */
package com.briraren.app.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.leanplum.fcm.R
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkUtil(context: Context) {

    val connectivityManager = context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

    /**
     * Networks currently counted as usable; the overall status is derived from whether this set is
     * empty.
     */
    private val activeNetworks = mutableSetOf<Network>()
    /**
     * The Available default is overwritten in init from the active network before the callback is
     * registered.
     */
    val networkStatusFlow = MutableStateFlow<NetworkStatus>(NetworkStatus.Available)

    init {
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // A network is counted as soon as it is available, without the transport check;
            // onCapabilitiesChanged can later remove it.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                VLog.d("onAvailable $network")
                updateNetworkState(network, true)
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                VLog.d("onCapabilitiesChanged $network")
                // Reads fresh capabilities for the network instead of the passed ones; a null
                // result, such as for a network already gone, counts as no internet and removes
                // it.
                updateNetworkState(network, connectivityManager.getNetworkCapabilities(network).hasInternetCapability())
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                VLog.d("onLost $network")
                updateNetworkState(network, false)
            }
        }
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        // With no active network the capabilities are null, so the flow starts as Unavailable.
        networkStatusFlow.value = if (connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork).hasInternetCapability()) NetworkStatus.Available else NetworkStatus.Unavailable
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    private fun updateNetworkState(network: Network, isAvailable: Boolean) {
        if (isAvailable) {
            activeNetworks.add(network)
        } else {
            activeNetworks.remove(network)
        }
        // Example: Wi-Fi and cellular both in the set; losing Wi-Fi leaves cellular, so the status
        // stays Available; losing cellular too empties the set and gives Unavailable.
        networkStatusFlow.value = if (activeNetworks.isEmpty()) NetworkStatus.Unavailable else NetworkStatus.Available
        VLog.d("updateNetworkState ${networkStatusFlow.value}")
    }


    companion object {

        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // A one-off check of the active network, independent of any NetworkUtil instance and
            // its flow.
            return capabilities.hasInternetCapability()
        }

        /** Whether a network with these capabilities reaches the internet. */
        fun isConnected(capabilities: NetworkCapabilities?): Boolean = capabilities.hasInternetCapability()

        /**
         * Null means false. A network must have the INTERNET capability and a cellular or Wi-Fi
         * transport, so a network on any other transport counts as not connected.
         */
        private fun NetworkCapabilities?.hasInternetCapability(): Boolean =
            if (this == null) {
                false
            } else {
                hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            }

        /**
         * Combines the app name with fixed build text, the OS release, the API level and the
         * device model into one User-Agent string.
         */
        fun getUserAgent(context: Context): String {
            val appName = context.getString(R.string.app_name)
            return "[Android] $appName/com.virtuo.customer (37985 - 5.0.34; OS Version ${Build.VERSION.RELEASE} (API level ${Build.VERSION.SDK_INT})) ${Build.MODEL}"
        }

    }

}
