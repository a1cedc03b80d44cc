/*
 * Fragment that inflates the permission popin layout and, from the inflated view, builds a
 * presenter wired to its data provider and to a view proxy bound to that layout.
 */
package com.briraren.app.ui.presentation.screens.bluetoothpermission

import android.view.View
import com.briraren.app.databinding.FullPopinBluetoothPermissionBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BluetoothPermissionFragment : BaseFragment() {

    override val layoutId get() = R.layout.full_popin_bluetooth_permission

    override fun createPresenter(v: View): BasePresenter<*, *> {
        return BluetoothPermissionPresenter(
            BluetoothPermissionDataProvider(),
            BluetoothPermissionViewProxy(FullPopinBluetoothPermissionBinding.bind(v))
        )
    }
}
