/*
 * Wires the damage report list: the adapter gets the root view's context and a callback forwarding
 * each selected document to the presenter, then is set on the recycler view beside the toolbar's
 * close handler.
 */
package com.briraren.app.ui.presentation.screens.damagereportlist

import app.clicks.createaccount.CloseMenuItemListener
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentDamageReportListBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

/** The booking's damage reports, one row per document; a row tap goes to the presenter. */
class DamageReportListViewProxy(val binding: FragmentDamageReportListBinding) :
    BaseViewProxy<DamageReportListDef.IPresenter>(binding), Base.IView {

    val adapter = DamageReportAdapter(binding.root.context, object : DamageReportInteractionInterface {
        // presenter is read at tap time, not when the adapter is built.
        override fun onDamageReportSelected(damageReportDocument: Booking.DamageReportDocument) =
            presenter.onDamageReportSelected(damageReportDocument)
    })

    init {
        binding.recyclerView.adapter = adapter
        binding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 6))
    }
}
