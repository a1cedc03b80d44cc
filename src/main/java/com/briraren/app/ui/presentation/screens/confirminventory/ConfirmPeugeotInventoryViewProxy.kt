/*
 * Binds the inventory confirmation screen. Four checkboxes share one listener that asks the
 * presenter to confirm once all of them are checked. setVehicleInfo fills the title and the
 * description from string resources.
 */
package com.briraren.app.ui.presentation.screens.confirminventory

import android.widget.CompoundButton
import com.briraren.app.databinding.FragmentConfirmPeugeotInventoryBinding
import com.briraren.app.ui.presentation.screens.confirm208inventory.Confirm208InventoryDef
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ConfirmPeugeotInventoryViewProxy(viewBinding: FragmentConfirmPeugeotInventoryBinding) :
    BaseViewProxy<Confirm208InventoryDef.IPresenter>(viewBinding), Confirm208InventoryDef.IView {

    private val binding: FragmentConfirmPeugeotInventoryBinding = viewBinding

    init {
        // confirm as soon as every checkbox is checked
        val listener = CompoundButton.OnCheckedChangeListener { _, _ ->
            if (binding.cbFrontBumper.isChecked &&
                binding.cbPassengerBumper.isChecked &&
                binding.cbPassengerDoors.isChecked &&
                binding.cbPassengerWindows.isChecked) {
                // This runs each time the last unchecked box becomes checked. Unchecking a box
                // never gets here, because that box is then false, so checking it again calls
                // onConfirm a second time.
                presenter.onConfirm()
            }
        }

        // One listener instance is attached to all four boxes, so the order of these calls does
        // not matter.
        binding.cbPassengerDoors.setOnCheckedChangeListener(listener)
        binding.cbPassengerBumper.setOnCheckedChangeListener(listener)
        binding.cbFrontBumper.setOnCheckedChangeListener(listener)
        binding.cbPassengerWindows.setOnCheckedChangeListener(listener)
    }

    fun setVehicleInfo(vehicleModel: String, inventoryIsBreak: Boolean) {
        binding.tvVehicleTitle.text = context.getString(R.string.peugeot_title, vehicleModel)
        // inventoryIsBreak picks one of two description strings, while vehicleModel is formatted
        // into the title.
        binding.tvConfirmPeugeotDesc.text =
            context.getString(if (inventoryIsBreak) R.string.peugeot_break else R.string.peugeot_208_clutch)
    }
}
