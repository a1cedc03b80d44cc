/*
 * Holds the terminal screen's binding and the chosen terminal. Selecting a terminal stores its
 * name, enables confirm for a non-blank name, and marks only buttons whose tag matches as
 * selected.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.terminal

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.forEach
import com.briraren.app.databinding.FragmentSyveFenAirportTerminalBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class SyveFenAirportTerminalViewProxy(viewBinding: FragmentSyveFenAirportTerminalBinding)
    : BaseViewProxy<SyveFenAirportTerminalDef.IPresenter>(viewBinding) {

    /**
     * This is null until a terminal is picked; the presenter reads it to set the confirm button's
     * initial state.
     */
    var selectedTerminal: String? = null

    val binding: FragmentSyveFenAirportTerminalBinding = viewBinding

    init {
        // toolbar menu item click
        viewBinding.matToolbar.setOnMenuItemClickListener(app.clicks.createaccount.CloseMenuItemListener(this, 15))
        // confirm click: the chosen terminal becomes the car's location, then the airport
        // parking (or the place) step opens
        viewBinding.confirmButton.setOnClickListener(app.ui.listener.DispatchingClickListener(this, 13))
    }

    fun selectTerminal(code: String) {
        selectedTerminal = code
        binding.apply {
            // Because code is non-null, this is false only for an empty or whitespace-only name.
            confirmButton.isEnabled = !(code.isNullOrBlank())
            // Matching compares each child's tag, so buttons with duplicate terminal names are
            // selected together.
            terminalContainer.forEach { view ->
                view.isSelected = (view.tag == code)
            }
        }
    }

    private inner class CloseMenuItemClickListener : Toolbar.OnMenuItemClickListener {
        override fun onMenuItemClick(item: MenuItem?): Boolean {
            return true
        }

    }

    private inner class ValidateScopeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }
}
