/*
 * Wraps the car documents layout binding and wires its click handling. The toolbar menu and the
 * two document cards each get a listener built from this proxy and an integer.
 */
package com.briraren.app.ui.presentation.screens.cardocuments

import app.addcreditcard.ScreenActionListener
import cardocuments.CarDocumentClickListener
import com.briraren.app.databinding.FragmentCarDocumentsBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class CarDocumentsViewProxy(
        viewBinding: FragmentCarDocumentsBinding
) : BaseViewProxy<CarDocumentsDef.IPresenter>(
    viewBinding
) {
    /**
     * Public so the presenter can set card visibility on the bound views directly.
     */
    val binding = viewBinding


    init {
        binding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 19))
        // Both cards use the same listener type and differ only in the integer: 0 for insurance
        // and 1 for registration.
        binding.insuranceCardView.setOnClickListener(CarDocumentClickListener(this, 0))
        binding.registrationCardView.setOnClickListener(CarDocumentClickListener(this, 1))
    }
}
