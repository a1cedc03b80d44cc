/*
 * Hosts the screen as a fragment: it reads a parcelled mode from its arguments, falling back to
 * booking creation with zero included mileage. It then builds the presenter with a fresh data
 * provider, a view proxy bound to the inflated view, and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.bralalin

import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentBralaLinBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

class BralaLinFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_help_mileage
    override fun shouldHideToolbar() = true

    /**
     * Each mode carries the included mileage that the presenter prints in the counts line.
     */
    sealed class BralaLinMode : Parcelable {
        abstract val includedMileage: Int

        @Parcelize
        data class BookingCreation(override val includedMileage: Int) : BralaLinMode()

        @Parcelize
        data class VoucherBooking(override val includedMileage: Int) : BralaLinMode()

        @Parcelize
        data class ModifyBooking(override val includedMileage: Int) : BralaLinMode()
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing bundle and a missing key both fall back to the default mode.
        val mode = arguments?.let { BundleCompat.getParcelable(it, BUNDLE_MODE, BralaLinMode::class.java) }
            ?: BralaLinMode.BookingCreation(DEFAULT_INCLUDED_MILEAGE)
        return BralaLinPresenter(
            provider = BralaLinDataProvider(),
            view = BralaLinViewProxy(FragmentBralaLinBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            mileageMode = mode
        )
    }

    companion object {
        private const val BUNDLE_MODE = "param_mode"
        private const val DEFAULT_INCLUDED_MILEAGE = 0
        /**
         * Always stores ModifyBooking, so a screen opened this way shows totalDistance as the
         * included mileage.
         */
        fun newInstance(totalDistance: Int) = BralaLinFragment().apply {
            arguments = bundleOf(BUNDLE_MODE to BralaLinMode.ModifyBooking(totalDistance))
        }
    }
}
