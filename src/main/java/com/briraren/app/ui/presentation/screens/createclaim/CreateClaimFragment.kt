/*
 * Opens the claim form for one claim type and an optional booking id, both passed as fragment
 * arguments. createPresenter copies them into the activity-scoped ClaimViewModel and then builds
 * the presenter with a data provider, a view proxy over the inflated layout and the fragment's
 * lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import android.content.SharedPreferences
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Init
import com.briraren.app.databinding.FragmentCreateClaimBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CreateClaimFragment : BaseFragment() {
    companion object {

        private const val ARG_CLAIM = "claimTypeExtra"
        private const val ARG_BID = "bookingIdExtra"

        /**
         * The claim goes into the bundle as a Parcelable and is read back with
         * BundleCompat.getParcelable in createPresenter.
         */
        fun newInstance(claim: Init.Claim, bookingId: String?) = CreateClaimFragment().apply {
            arguments = bundleOf(
                ARG_CLAIM to claim,
                ARG_BID to bookingId
            )
        }

        /**
         * The key is built from the booking id, so a null id reads "parking_refund_claim_null"; an
         * id with no stored flag gives false.
         */
        fun isParkingRefundClaimed(sharedPreferences: SharedPreferences, bookingId: String?): Boolean {
            return sharedPreferences.getBoolean("parking_refund_claim_$bookingId", false)

        }
    }

    /**
     * Scoped to the activity, so other screens in the same activity share this instance and its
     * picture state.
     */
    private val viewModel: ClaimViewModel by activityViewModel()

    override val layoutId get() = R.layout.fragment_create_claim

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // These fields must be set before the presenter is created, because its init block reads
        // viewModel.claim straight away.
        viewModel.apply {
            // Falls back to Init.Claim.unknown when there are no arguments or the claim entry is
            // missing.
            claim = arguments?.let { BundleCompat.getParcelable(it, ARG_CLAIM, Init.Claim::class.java) }
                ?: Init.Claim.unknown
            claimSuffix = arguments?.getString(ARG_BID)
        }

        return CreateClaimPresenter(
            CreateClaimDataProvider(),
            CreateClaimViewProxy(FragmentCreateClaimBinding.bind(view)),
            lifecycleScope,
            viewModel
        )
    }
}
