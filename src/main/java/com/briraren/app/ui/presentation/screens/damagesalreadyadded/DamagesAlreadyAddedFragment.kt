/*
 * Builds the already-added screen on a blurred fragment from two required arguments, the damage
 * and the previous damages, and connects the provider, view proxy and presenter.
 */
package com.briraren.app.ui.presentation.screens.damagesalreadyadded

import android.view.View
import com.briraren.app.core.model.server.Damage
import com.briraren.app.databinding.FragmentDamagesAlreadyAddedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamagesAlreadyAddedFragment : BlurredFragment() {

    override val layoutId = R.layout.fragment_damages_already_added

    /**
     * Both arguments must be present; if one is missing, the !! throws while the presenter is
     * being created.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return DamagesAlreadyAddedPresenter(
            DamagesAlreadyAddedDataProvider(
                arguments?.getParcelable<Damage>("param_damage")!!,
                arguments?.getParcelableArrayList<Damage>("param_previous_damages")!!
            ), DamagesAlreadyAddedViewProxy(FragmentDamagesAlreadyAddedBinding.bind(view))
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
