/*
 * Binds the short rental warning layout, registering click handlers for the confirm and cancel
 * buttons and styling the title as italic emphasized text.
 */
package com.briraren.app.ui.presentation.screens.shortrentalwarning

import com.briraren.app.databinding.FragmentShortRentalWarningBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import z8.ShortRentalWarningClickListener

class ShortRentalWarningViewProxy(
        viewBinding: FragmentShortRentalWarningBinding
) : BaseViewProxy<ShortRentalWarningDef.IPresenter>(viewBinding) {

    val binding = viewBinding

    init {
        // Both buttons share one listener class, with index 0 for confirm and index 1 for cancel.
        binding.confirmChoice.setOnClickListener(ShortRentalWarningClickListener(this, 0))
        binding.cancelChoice.setOnClickListener(ShortRentalWarningClickListener(this, 1))
        val text = VirtuoEmphasizeText.create(context)
        text.setText(R.string.short_rental_warning_title)
        text.setItalic(true)
        text.applyTo(binding.title)

    }
}
