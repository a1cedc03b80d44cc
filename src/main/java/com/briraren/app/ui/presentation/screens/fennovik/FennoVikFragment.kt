/*
 * Builds this screen's presenter from a new data provider, a view proxy over the bound layout and
 * the child fragment manager, and the mode passed in the arguments.
 */
package com.briraren.app.ui.presentation.screens.fennovik

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.briraren.app.databinding.FragmentFennoVikBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class FennoVikFragment : BaseFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dp = FennoVikDataProvider()
        val binding = FragmentFennoVikBinding.bind(view)
        val vp =
            FennoVikViewProxy(binding, childFragmentManager)
        // This is null when there are no arguments or no mode entry, as when the fragment is
        // created without newInstance.
        val mode = arguments?.let {
            BundleCompat.getParcelable(it, PARAM_PARKING_MODE, FennoVikMode::class.java)
        }

        return FennoVikPresenter(dp, vp, mode)
    }

    override val layoutId: Int get() = R.layout.fragment_parking_detail

    override fun shouldHideToolbar() = true

    // region Companion

    companion object {
        private const val PARAM_PARKING_MODE = "param_parking_mode"

        /**
         * Stores the mode under the same key that createPresenter reads back.
         */
        fun newInstance(mode: FennoVikMode) = FennoVikFragment().apply {
            arguments = bundleOf(
                PARAM_PARKING_MODE to mode
            )
        }
    }

    // endregion
}
