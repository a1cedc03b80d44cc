/*
 * Assembles the claim camera screen. It reads the claim and booking id from the fragment
 * arguments, then wires a data provider, a view proxy over the layout binding and a presenter that
 * receives both.
 */
package com.briraren.app.ui.presentation.screens.claimtakepicture

import android.view.View
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentClaimTakePictureBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ClaimTakePictureFragment: BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_claim_take_picture

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing claim argument falls back to a default claim, so the data provider always gets
        // one. The booking id may stay null, which leaves it out of the picture name.
        val argClaim = arguments?.getParcelable<Init.Claim?>("claimTypeExtra") ?: Init.Claim.createDefault()
        val bookingId = arguments?.getString("bookingIdExtra")

        val dataProvider = ClaimTakePictureDataProvider(argClaim, bookingId)
        // The layout is already inflated when this runs, so it is bound rather than inflated
        // again.
        val binding = FragmentClaimTakePictureBinding.bind(view)
        val viewProxy = ClaimTakePictureViewProxy(
            viewBinding = binding
        )

        return ClaimTakePicturePresenter(
            dataProvider = dataProvider,
            view = viewProxy
        )
    }

    companion object
}
