/*
 * Fires the enable-start command on the current car connector, if there is one, then leaves the
 * screen at once. The command's outcome is never shown to the user.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The driver has the mechanical key: the engine start is enabled and the screen closes. */
class ConfirmClickListener(private val viewProxy: MechanicalKeyCheckInViewProxy) : View.OnClickListener {
    override fun onClick(view: View?) {
        val presenter = viewProxy.presenter as MechanicalKeyCheckInPresenter
        val provider = presenter.dataProvider as MechanicalKeyCheckInDataProvider
        // Runs on the IO scheduler and delivers on the main thread. The empty error handler stops
        // RxJava from sending a failure to its global error handler. A null connector skips the
        // call completely.
        provider.vehicleStateManager.currentCarConnector()?.enableStart()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ }, { })
        // Runs right after subscribing, so the screen closes without waiting for enableStart to
        // finish.
        presenter.activity?.onBackPressed()
    }
}
