/*
 * Retrofit callback that refreshes the Init configuration for the parking screen. It reaches the
 * swipe-refresh layout and the presenter by casting the provider's presenter and its view.
 */
package com.briraren.app.ui.presentation.screens.selectparking

import android.content.Context
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.CallbackNoNetwork
import retrofit2.Call
import retrofit2.Response

class SelectParkingRefreshCallback(private val provider: SelectParkingDataProvider, context: Context) : CallbackNoNetwork<Init>(context) {
    /**
     * On failure, this only stops the swipe-refresh spinner.
     */
    override fun onFailure(call: Call<Init>, t: Throwable) {
        ((provider.presenter as SelectParkingPresenter).view as SelectParkingViewProxy).binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onResponse(call: Call<Init>, response: Response<Init>) {
        super.onResponse(call, response)
        // With a non-null body, this applies it to the configuration loader and then redraws the
        // view. A null body changes nothing here.
        response.body()?.let {
            provider.configurationLoader.applyInit(it, true)
            (provider.presenter as SelectParkingPresenter).updateView(null)
        }
    }

}
/**
 * Lets callers refer to the same callback under a second name.
 */
typealias RefreshParksCallback = SelectParkingRefreshCallback
