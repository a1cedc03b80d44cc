/*
 * Drives the key-connectivity timer screen through its view binding. When the countdown finishes
 * it shows the check mark, hides the timer and its description, and enables the confirm button.
 * Toolbar, confirm and bottom-sheet continue clicks go to listener objects that hold this proxy.
 * The presenter opens or hides the no-internet bottom sheet through setSheetExpanded.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import androidx.core.view.isGone
import androidx.core.view.isVisible
import clicklisteners.ShowPopupClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.briraren.app.databinding.FragmentKeyConnectivityTimerBinding
import com.briraren.app.ui.presentation.screens.keyconnectivity.timer.KeyConnectivityTimerDef.IPresenter
import com.briraren.app.ui.presentation.screens.keyconnectivity.timer.KeyConnectivityTimerDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy
import menulisteners.ToolbarMenuListener

class KeyConnectivityTimerViewProxy(
    viewBinding: FragmentKeyConnectivityTimerBinding
) : BaseViewProxy<IPresenter>(viewBinding), IView {

    val binding = viewBinding
    /**
     * Resolved once, at construction. BottomSheetBehavior.from throws unless the sheet view
     * already carries a BottomSheetBehavior in its CoordinatorLayout params.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*> =
        BottomSheetBehavior.from(viewBinding.noInternetBottomSheet)

    init {
        binding.matToolbar.setOnMenuItemClickListener(ToolbarMenuListener(this, 27))
        binding.timer.setOnTimerEndedListener {
            binding.check.isVisible = true
            binding.timer.isGone = true
            binding.description.isGone = true
            binding.confirmButton.isEnabled = true
        }
        binding.confirmButton.setOnClickListener(ConfirmButtonClickListener(this))
        binding.bottomSheetContent.continueButton.setOnClickListener(ShowPopupClickListener(this, 0))
    }

    override fun setSheetExpanded(isExpanded: Boolean) {
        // The sheet is hideable only while closed, because STATE_HIDDEN takes effect only when
        // isHideable is true. Turning it off when expanded stops a swipe from dismissing the open
        // sheet.
        bottomSheetBehavior.isHideable = !isExpanded
        bottomSheetBehavior.state =
            if (isExpanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HIDDEN
    }

}
