/*
 * Holds the returning-late sheet's binding. On construction it attaches a click listener with
 * action code 0 to the close view.
 */
package com.briraren.app.ui.presentation.screens.returninglatemodal

import com.briraren.app.databinding.BottomSheetReturningLateBinding
import com.briraren.app.ui.presentation.screens.returninglatemodal.ReturningLateModalDef.IPresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

class ReturningLateModalViewProxy(viewBinding: BottomSheetReturningLateBinding) :
    BaseViewProxy<IPresenter>(viewBinding) {

    val binding = viewBinding

    init {
        binding.close.setOnClickListener(ReturningLateModalClickListener(this, 0))
    }
}
