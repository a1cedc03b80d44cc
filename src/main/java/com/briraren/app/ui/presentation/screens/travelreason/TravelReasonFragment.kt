/*
 * Hosts the travel reason screen. It reads a parcelled TravelReason from the fragment arguments
 * and builds the presenter, the view proxy over the bound layout and a data provider. A missing
 * argument falls back to a TravelReason with every field at its default.
 */
package com.briraren.app.ui.presentation.screens.travelreason

import android.os.Parcelable
import android.view.View

import com.briraren.app.databinding.FragmentTravelReasonBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

class TravelReasonFragment : BaseFragment() {

    /**
     * The defaults describe an optional, empty reason with no error shown.
     */
    @Parcelize
    data class TravelReason(
        val currentTravelReason: String? = null,
        val isReasonMandatory: Boolean = false,
        val showMissingReasonError: Boolean = false,
    ) : Parcelable

    override val layoutId = R.layout.fragment_travel_reason

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return TravelReasonPresenter(
            TravelReasonDataProvider(),
            TravelReasonViewProxy(FragmentTravelReasonBinding.bind(view)),
            arguments?.getParcelable<TravelReason>(TRAVEL_REASON_ARG) ?: TravelReason()
        )
    }

    companion object {
        private const val TRAVEL_REASON_ARG = "param_current_travel_reason"
    }
}
