/*
 * Base Retrofit callback that shows an error banner when a response came only from the HTTP cache;
 * subclasses must still supply onFailure.
 */
package com.briraren.app.core.net

import android.content.Context
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class CallbackNoNetwork<T>(val context: Context) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        val raw = response.raw()
        // The response was served from the cache only: warn about a poor connection
        if ((raw.networkResponse == null) && (raw.cacheResponse != null)) {
            (context as? ContainerActivity)?.showBanner(true,
                context.getString(R.string.warning_low_network), PhoenixBannerType.ERROR)
        }
    }

}
