/*
 * Hosts the carbon offset confirmation screen. It binds the inflated layout, wraps the binding in
 * a view proxy, and hands the proxy, an empty data provider and the offset details from its
 * arguments to a new presenter.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetconfirmation

import android.os.Parcelable
import android.view.View

import com.briraren.app.databinding.FragmentSollaLorConfirmationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

import kotlinx.parcelize.Parcelize

class SollaLorConfirmationFragment : BaseFragment() {

    @Parcelize
    data class OffsetInformation(
        val projectName: String,
        val amountOfCO2e: Int,
    ) : Parcelable

    override val layoutId = R.layout.fragment_carbon_offset_confirmation
    override val backgroundColorRes = R.color.scrollableWindowBackgroundColor

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SollaLorConfirmationDataProvider()
        val viewProxy = SollaLorConfirmationViewProxy(FragmentSollaLorConfirmationBinding.bind(view))
        // This is null when the fragment has no arguments or nothing is stored under this key. The
        // presenter then fills in no texts and only selects the reservation category.
        val information = arguments?.getParcelable<OffsetInformation>("param_offset_information")
        return SollaLorConfirmationPresenter(dataProvider, viewProxy, information)
    }
}
