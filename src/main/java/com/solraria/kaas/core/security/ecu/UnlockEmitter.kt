/*
 * Bridges three callback roles onto one target object. A Single subscription enables a shared
 * device through BleManager, an Observable subscription unlocks doors over an OtaCarConnector, and
 * a toolbar handler closes a damages screen. Each role casts target to its own type, so the target
 * must match the role in use.
 */
package com.solraria.kaas.core.security.ecu

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.briraren.app.core.manager.car.ota.OtaCarConnector
import com.briraren.app.core.manager.car.ota.UnlockDoorCallback
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedDef
import com.briraren.app.ui.presentation.screens.damagesadded.DamagesAddedViewProxy
import com.briraren.app.ui.presentation.screens.damageslist.DamagesListFragment
import com.virtuo.customer.R
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class UnlockEmitter(private val target: Any, private val unlock: Boolean): SingleOnSubscribe<Any>, ObservableOnSubscribe<Any>, Toolbar.OnMenuItemClickListener {
    // Single , BleManager.enableSharedDeviceAsync
    override fun subscribe(emitter: SingleEmitter<Any>) {
        BleManager.enableSharedDeviceAsync(target as BleManager,unlock, emitter)
    }
    // observable , unlocks the doors over the connector's BLE session, if any
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val connector = target as OtaCarConnector
        // If the connector has no BLE handle, the safe call skips unlocking, and nothing is
        // emitted from this method.
        connector.connectionHandler.ble?.unlockDoors(true,unlock, UnlockDoorCallback(connector,emitter))
    }
    // toolbar
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val b = target as DamagesAddedViewProxy
        return if (item.itemId == R.id.action_close) {
            (b.getPresenter() as DamagesAddedDef.IPresenter).getActivity().onBackPressed()
            // After going back, a false flag also opens the damages list in the same
            // ContainerActivity.
            if (!unlock) CommonUtils.navigateToActivity(
                DamagesListFragment::class.java,
                "getName(...)",
                b.getPresenter().getActivity() as ContainerActivity
            )
            true
        } else {
            // Other menu items are reported as unhandled.
            false
        }
    }
}
