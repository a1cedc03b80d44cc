/*
 * Shows the terminals in a grid-spaced list and tracks the user's pick. A tap stores the name,
 * marks only that item selected and enables the continue button. The continue button then ends the
 * flow with the stored name.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.BaseAirportAccessRevampPresenter.Companion.endAirportAccess
import com.briraren.app.databinding.FragmentAirportAccessRevampOtherBinding
import com.briraren.app.ui.decorator.GridItemDecorator
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherDef.IPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.other.AirportAccessRevampOtherDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy

class AirportAccessRevampOtherViewProxy(viewBinding: FragmentAirportAccessRevampOtherBinding) : BaseViewProxy<IPresenter>(viewBinding), IView,
    TerminalAdapterInteractionInterface {
    /**
     * Null until a terminal is tapped; the presenter reads it to decide whether the continue
     * button may be enabled.
     */
    var selectedTerminal: String? = null

    val binding: FragmentAirportAccessRevampOtherBinding = viewBinding

    var terminals = emptyList<TerminalItem>()

    val terminalAdapter = TerminalRevampAdapter(context, this)

    init {
        with(viewBinding) {
            backArrow.setOnClickListener { presenter?.onBackClicked() }
            close.setOnClickListener { presenter?.onCloseClicked() }
            cta.setOnClickListener {
                (presenter as? AirportAccessRevampOtherPresenter)?.endAirportAccess(terminal = selectedTerminal)
            }

            // Inside with, terminals is the binding's list view, not the terminals field, because
            // the receiver's member wins.
            terminals.addItemDecoration(GridItemDecorator(AndroidUtil.dpToPx(10).toInt()))
            terminals.adapter = terminalAdapter
        }
    }

    /** Tapping a terminal selects it alone and allows continuing. */
    override fun onTerminalClicked(item: TerminalItem) {
        selectedTerminal = item.name
        // Items are matched by name, so two terminals with the same name would both show as
        // selected.
        terminals = terminals.map { it.copy(isSelected = it.name == item.name) }
        terminalAdapter.submitList(terminals)
        binding.cta.isEnabled = true
    }
}
