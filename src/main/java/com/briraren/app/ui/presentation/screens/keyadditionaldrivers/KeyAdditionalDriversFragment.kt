/*
 * Hosts the key additional drivers screen, building its data provider, its view proxy over the
 * bound layout, and a presenter that receives the booking passed in the fragment arguments.
 */
package com.briraren.app.ui.presentation.screens.keyadditionaldrivers

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentKeydriversBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class KeyAdditionalDriversFragment : BlurredFragment() {

    /**
     * The arguments must hold a Booking parcelable under "param_booking", or the !! throws. The
     * presenter gets the fragment's lifecycleScope, so its coroutines end with the fragment.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = KeyAdditionalDriversDataProvider()
        val binding = FragmentKeydriversBinding.bind(view)
        val viewProxy = KeyAdditionalDriversViewProxy(binding)
        return KeyAdditionalDriversPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope,
            requireArguments().getParcelable("param_booking")!!
        )
    }
    override val layoutId: Int get() {
        return R.layout.fragment_keydrivers
    }

    companion object
}
