/*
 * Wires the belongings popin. The confirm button gets a dispatching click listener, and the title,
 * body and frequent section title each receive emphasized text from a string resource.
 */
package com.briraren.app.ui.presentation.screens.endrentalbelongings

import app.ui.listener.DispatchingClickListener
import com.briraren.app.databinding.FullPopinSyveFenBelongingsBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SyveFenBelongingsViewProxy(viewBinding: FullPopinSyveFenBelongingsBinding) : BaseViewProxy<SyveFenBelongingsDef.IPresenter>(viewBinding) {

    init {
        // The listener gets this proxy and the value 14 as they stand; no presenter method is
        // called here.
        viewBinding.confirmButton.setOnClickListener(DispatchingClickListener(this, 14))

        // Each text is built with its target view's own context and has its string set before it
        // is applied to that view.
        VirtuoEmphasizeText.create(viewBinding.title.context).apply {
            setText(R.string.end_rental_dialog_title, true)
            applyTo(viewBinding.title)
        }

        VirtuoEmphasizeText.create(viewBinding.body.context).apply {
            setText(R.string.end_rental_dialog_body, true)
            applyTo(viewBinding.body)
        }

        VirtuoEmphasizeText.create(viewBinding.frequentSectionTitle.context).apply {
            setText(R.string.end_rental_dialog_items_title, true)
            applyTo(viewBinding.frequentSectionTitle)
        }
    }
}
