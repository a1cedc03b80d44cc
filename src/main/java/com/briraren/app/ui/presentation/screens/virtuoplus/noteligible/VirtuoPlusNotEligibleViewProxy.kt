/*
 * View side of the not-eligible screen. On creation it attaches a listener to the toolbar menu and
 * another to the action button, and each listener is given this proxy instance.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.noteligible

import com.briraren.app.databinding.FragmentVirtuoPlusNotEligibleBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import click.ClickListener
import menu.InvoiceMenuClickListener

class VirtuoPlusNotEligibleViewProxy(
    viewBinding: FragmentVirtuoPlusNotEligibleBinding
) : BaseViewProxy<VirtuoPlusNotEligibleDef.IPresenter>(viewBinding), VirtuoPlusNotEligibleDef.IView {
    init {
        with(viewBinding) {
            toolbar.setOnMenuItemClickListener(InvoiceMenuClickListener(this@VirtuoPlusNotEligibleViewProxy))
            actionButton.setOnClickListener(ClickListener(this@VirtuoPlusNotEligibleViewProxy))
        }
    }
}
