/*
 * Hosts the confirm-inventory popin with its layout and background colour. When the presenter is
 * created, the inflated view is bound, and a new data provider and a view proxy over that binding
 * are handed to the presenter. The inventory type is read from the fragment arguments under
 * PARAM_INVENTORY_STATUS and passed on. The presenter accepts a null type.
 */
package com.briraren.app.ui.presentation.screens.confirminventory

import android.view.View
import com.briraren.app.core.manager.CheckInOutManager
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FullPopinConfirmInventoryBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ConfirmInventoryFragment : BaseFragment() {

    override val layoutId get() = R.layout.full_popin_confirm_inventory

    override val backgroundColorRes: Int get() = R.color.phoenix_background_header

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return ConfirmInventoryPresenter(
            ConfirmInventoryDataProvider(),
            ConfirmInventoryViewProxy(FullPopinConfirmInventoryBinding.bind(view)),
            requireArguments().getSerializableOrNull<CheckInOutManager.InventoryType>(PARAM_INVENTORY_STATUS),
        )
    }

    companion object {
        /**
         * Arguments key under which the inventory type must be stored.
         */
        const val PARAM_INVENTORY_STATUS = "param_inventory_status"
    }
}
