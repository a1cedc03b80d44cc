/*
 * Wraps the screen's view binding and sends toolbar menu clicks through a CallbackDispatcher
 * tagged with a private event code.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos

import app.callback.CallbackDispatcher
import com.briraren.app.databinding.FragmentVirtuoForBusinessAccountInfosBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class VirtuoForBusinessAccountInfosViewProxy (viewBinding: FragmentVirtuoForBusinessAccountInfosBinding):
        BaseViewProxy<VirtuoForBusinessAccountInfosDef.IPresenter>(viewBinding) {

    /**
     * Public so the presenter can write values into the views directly.
     */
    val binding: FragmentVirtuoForBusinessAccountInfosBinding = viewBinding

    init {
        binding.matToolbar.apply {
            // One dispatcher with one fixed code handles every menu item of the toolbar.
            setOnMenuItemClickListener(
                    CallbackDispatcher(this@VirtuoForBusinessAccountInfosViewProxy, COMPANY_REMOVE_BUTTON_CLICKED))
        }
    }

    private companion object {
        private const val COMPANY_REMOVE_BUTTON_CLICKED = 22
    }

}
