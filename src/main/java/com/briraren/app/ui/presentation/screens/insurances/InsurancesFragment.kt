package com.briraren.app.ui.presentation.screens.insurances

import android.os.Parcelable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentInsurancesBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingFlowStickyFooter
import com.virtuo.customer.R
import kotlinx.parcelize.Parcelize

open class InsurancesFragment : BaseFragment(), BookingFlowStickyFooter {

    /**
     * Travels as a Parcelable under PARAM_INSURANCES_MODE and is read back in createPresenter.
     */
    @Parcelize
    sealed class InsurancesMode : Parcelable {

        /**
         * Parameter that defines that we're creating a new booking.
         *
         * @property isDnC Whether the booking is a DnC booking.
         */
        @Parcelize
        data class CreateBooking(val isDnC: Boolean = false) : InsurancesMode()

        /**
         * Parameter that defines whether we're modifying an existing booking
         */
        @Parcelize
        object ModifyBooking : InsurancesMode()

        /**
         * Parameter that defines the voucher booking configuration
         */
        @Parcelize
        data class VoucherBooking(val isDnC: Boolean = false) : InsurancesMode()
    }

    companion object {
        /**
         * Shared by newInstance in the full-screen subclass and by createPresenter. Both must use
         * the same key.
         */
        const val PARAM_INSURANCES_MODE = "param_insurances_mode"
    }

    @get:ColorRes
    override val backgroundColorRes: Int get() = R.color.transparent

    override val layoutId: Int get() = R.layout.fragment_insurances

    /**
     * isTransitionAnimFinished follows the runtime class, so only the full-screen subclass passes
     * true.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return InsurancesPresenter(
            provider = InsurancesDataProvider(),
            view = InsurancesViewProxy(FragmentInsurancesBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope,
            insurancesMode = arguments?.let {
                // If the arguments or this entry are missing, or the entry is not an
                // InsurancesMode, the screen falls back to CreateBooking with isDnC false.
                BundleCompat.getParcelable(it, PARAM_INSURANCES_MODE, InsurancesMode::class.java)
            } ?: InsurancesMode.CreateBooking(),
            // A full-screen insurances screen has no container transition to wait for.
            isTransitionAnimFinished = this is FullScreenInsurancesFragment
        )
    }
}
