/*
 * Holds the HowToChargeCar binding: any toolbar menu item acts as back, and addSection appends
 * instruction rows.
 */
package com.briraren.app.ui.presentation.screens.howtochargecar

import android.app.Activity
import android.view.LayoutInflater
import com.briraren.app.databinding.FragmentHowToChargeCarBinding
import com.briraren.app.databinding.ItemHowToChargeCarBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class HowToChargeCarViewProxy(val binding: FragmentHowToChargeCarBinding) :
    BaseViewProxy<HowToChargeCarDef.IPresenter>(binding)
{
    init
    {
        with(binding)
        {
            // Calls back on the hosting Activity; if context is not an Activity nothing happens,
            // but the click is still reported as handled.
            matToolbar.setOnMenuItemClickListener {
                (this@HowToChargeCarViewProxy.context as? Activity)?.onBackPressed()
                true
            }
        }
    }

    fun addSection(index: Int, title: String, content: String)
    {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so each call appends one row to the end of instructionsList; for
        // example, index 3 shows as "3".
        val instructionItem = ItemHowToChargeCarBinding.inflate(inflater, binding.instructionsList, true)
        instructionItem.index.text = index.toString()
        instructionItem.sectionTitle.text = title
        instructionItem.sectionContent.text = content
    }
}
