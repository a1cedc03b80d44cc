/*
 * Shows a booking's rental contracts by supplying the contract-list layout and wiring a
 * ContractListPresenter to a fresh data provider and a view proxy over the bound view.
 */
package com.briraren.app.ui.presentation.screens.contractlist

import android.view.View
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentContractListBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ContractListFragment : BlurredFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_contract_list

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * The booking is read from the param_booking argument; when it is absent or has no contract
     * URLs, the presenter navigates back instead of filling the list.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return ContractListPresenter(
            ContractListDataProvider(),
            ContractListViewProxy(FragmentContractListBinding.bind(view)),
            booking = arguments?.getParcelable<Booking>("param_booking"),
        )
    }
}
