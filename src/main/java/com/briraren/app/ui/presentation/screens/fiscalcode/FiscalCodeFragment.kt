/*
 * Shows the fiscal code modal from the popin layout and, when asked for a presenter, wires a new
 * FiscalCodeDataProvider and a view proxy over the bound layout, together with values read from
 * the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.fiscalcode

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.core.util.getStringOrDefault
import com.briraren.app.databinding.PopinFiscalCodeBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * Modal to update a fiscal code.
 */
class FiscalCodeFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.popin_fiscal_code

    /**
     * Called with the inflated root view. Bookings missing from the arguments become null, and the
     * from-profile flag is passed on as isDriverLicenseUpdated.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> = FiscalCodePresenter(
        provider = FiscalCodeDataProvider(),
        view = FiscalCodeViewProxy(PopinFiscalCodeBinding.bind(view)),
        lifecycleCoroutineScope = lifecycleScope,
        fiscalCodeSlug = arguments?.getString(
            EXTRA_FISCAL_CODE_SLUG
        ) ?: "",
        booking = arguments?.getParcelable<Booking>(
            EXTRA_BOOKING
        ),
        otherBooking = arguments?.getParcelable<Booking>(
            EXTRA_BOOKING_MODIFIED
        ),
        isDriverLicenseUpdated = arguments.getBooleanOrDefault(
            EXTRA_IS_FROM_PROFILE,
            DEFAULT_IS_FROM_PROFILE
        ),
    )

    companion object {

        // These argument keys are shared by newInstance and createPresenter, so a key renamed on
        // only one side is read back as its fallback.
        private const val EXTRA_FISCAL_CODE_SLUG = "param_fiscal_code_slug"
        private const val EXTRA_BOOKING = "param_booking"
        private const val EXTRA_BOOKING_MODIFIED = "param_booking_modified"
        private const val EXTRA_IS_FROM_PROFILE = "param_is_from_profile"
        private const val DEFAULT_IS_FROM_PROFILE = false

        fun newInstance(
            fiscalCodeSlug: String,
            isFromProfile: Boolean = DEFAULT_IS_FROM_PROFILE,
        ): FiscalCodeFragment {
            // Both booking entries are stored as null. A fragment built here therefore closes with
            // a back press after a successful update and does not open a booking detail.
            return FiscalCodeFragment().apply {
                arguments = bundleOf(
                    EXTRA_FISCAL_CODE_SLUG to fiscalCodeSlug,
                    EXTRA_BOOKING to null,
                    EXTRA_BOOKING_MODIFIED to null,
                    EXTRA_IS_FROM_PROFILE to isFromProfile,
                )
            }
        }
    }
}
