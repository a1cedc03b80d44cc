/*
 * Supplies the terminal screen's layout. Given the screen's view, it creates a presenter wired to
 * a new data provider and to a view proxy built over a binding of that view.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.terminal

import android.view.View
import com.briraren.app.databinding.FragmentSyveFenAirportTerminalBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenAirportTerminalFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_end_rental_airport_terminal

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val model = SyveFenAirportTerminalDataProvider()
        val binding = FragmentSyveFenAirportTerminalBinding.bind(view)

        // The proxy keeps the binding, so the presenter reaches the container, flow and confirm
        // button through it.
        val viewProxy = SyveFenAirportTerminalViewProxy(binding)
        return SyveFenAirportTerminalPresenter(model, viewProxy)
    }
}
