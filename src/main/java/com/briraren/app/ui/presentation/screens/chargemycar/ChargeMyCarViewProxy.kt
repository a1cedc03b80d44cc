/*
 * Wraps the screen's view binding. At construction it sets the toolbar menu listener, draws the
 * find-charger header with a pin icon in the action color, and attaches click listeners to the two
 * option rows.
 */
package com.briraren.app.ui.presentation.screens.chargemycar

import androidx.core.content.ContextCompat
import app.addcreditcard.ScreenActionListener
import com.briraren.app.databinding.FragmentChargeMyCarBinding
import app.listeners.chargemycar.ChargeMyCarClickListener
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class ChargeMyCarViewProxy(val binding: FragmentChargeMyCarBinding) : BaseViewProxy<ChargeMyCarDef.IPresenter>(binding) {
    init {
        binding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 20))
        val headerColor = ContextCompat.getColor(context, R.color.virtuoLighterActionColor)
        val headerPrefix = "+ + ${context.getString(R.string.item_find_charger_header)}"

        VirtuoEmphasizeText.setImageText(R.drawable.ic_pin_empty, headerColor, headerPrefix, binding.findChargerHeader)

        // Each row gets its own listener instance, differing only in the integer argument: 0 here
        // and 1 for the find-charger row.
        binding.howToCharge.setOnClickListener(ChargeMyCarClickListener(this, 0))
        binding.findCarger.setOnClickListener(ChargeMyCarClickListener(this, 1))
    }
}
