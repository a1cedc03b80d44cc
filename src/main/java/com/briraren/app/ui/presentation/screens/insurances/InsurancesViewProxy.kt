/*
 * Wraps the insurances screen binding. It attaches the list adapter with itself as the
 * InsurancesInteraction, and it routes toolbar menu taps, the continue button and card events to
 * the presenter.
 */
package com.briraren.app.ui.presentation.screens.insurances

import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.databinding.FragmentInsurancesBinding
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildViewProxy
import com.virtuo.customer.R

class InsurancesViewProxy(
    private val viewBinding: FragmentInsurancesBinding
) : MakeBookingChildViewProxy<InsurancesDef.IPresenter>(
    viewBinding
), InsurancesDef.IView, InsurancesInteraction {

    val binding: FragmentInsurancesBinding get() = viewBinding

    override fun getRecyclerView(): RecyclerView = viewBinding.recyclerView

    /**
     * This is declared before init because property initializers and init blocks run in order, and
     * init attaches this adapter to the RecyclerView.
     */
    val adapter = InsurancesAdapter(context, this)

    init {
        // Any menu item click counts as close, and returning true marks the click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter.onTappedClose()
            true
        }
        getRecyclerView().adapter = adapter
        viewBinding.button.setOnClickListener {
            presenter.onContinueClicked()
        }
    }

    fun setPriceDifference(priceDifference: String) {
        viewBinding.button.text = context.getString(R.string.modify_insurance_cta, priceDifference)
    }

    override fun selectInsurance(insuranceItem: InsuranceItem) {
        presenter.onInsuranceClicked(insuranceItem)
    }

    override fun toggleInsurance(insuranceItem: InsuranceItem) {
        presenter.onBelvoTorClicked(insuranceItem)
    }
}
