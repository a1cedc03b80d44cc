/*
 * Fragment for the mechanical-key check-in layout. createPresenter binds the inflated view and
 * builds the view proxy and data provider from it. It then hooks the confirm button and returns
 * the presenter that joins provider and proxy.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import android.view.View
import com.briraren.app.databinding.FragmentMechanicalKeyCheckInBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class MechanicalKeyCheckInFragment : BaseFragment() {
    fun getTitleResId(): Int = R.string.mechanical_key_title
    override val layoutId: Int get() = R.layout.fragment_mechanical_key_check_in

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = MechanicalKeyCheckInDataProvider()
        val binding = FragmentMechanicalKeyCheckInBinding.bind(view)
        val proxy = MechanicalKeyCheckInViewProxy(binding)
        // The confirm listener and the presenter receive the same proxy instance, so clicks and
        // presenter calls act on one view wrapper.
        binding.confirm.setOnClickListener(ConfirmClickListener(proxy))
        return MechanicalKeyCheckInPresenter(
            provider = provider,
            view = proxy
        )
    }
}
