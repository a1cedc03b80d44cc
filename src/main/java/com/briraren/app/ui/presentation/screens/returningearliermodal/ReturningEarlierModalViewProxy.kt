package com.briraren.app.ui.presentation.screens.returningearliermodal

import com.briraren.app.databinding.BottomSheetReturningEarlierBinding
import com.briraren.app.ui.presentation.screens.returningearliermodal.ReturningEarlierModalDef.IPresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * ViewProxy is here to hold view objects.
 * It will set listeners to them.
 */
class ReturningEarlierModalViewProxy(viewBinding: BottomSheetReturningEarlierBinding) :
    BaseViewProxy<IPresenter>(viewBinding) {

    /**
     * Kept with its concrete binding type so the presenter and listeners can reach this layout's
     * views.
     */
    val binding = viewBinding

    init {
        // Only the close button is wired here, and a CLOSE tap dismisses the bottom sheet.
        binding.close.setOnClickListener(ReturningEarlierModalClickListener(this, ReturningEarlierModalClickListener.CLOSE))
    }
}
