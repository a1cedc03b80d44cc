/*
 * Shows the damages added screen on a blurred fragment base for one damage. newInstance stores the
 * damage in the arguments under PARAM_DAMAGE. createPresenter reads it back and builds the
 * presenter with a data provider for that damage and a view proxy over the bound view.
 */
package com.briraren.app.ui.presentation.screens.damagesadded

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.model.server.Damage
import com.briraren.app.databinding.FragmentDamagesAddedBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DamagesAddedFragment : BlurredFragment() {

    companion object {
        private const val PARAM_DAMAGE = "param_damage"
        fun newInstance(damage: Damage) = DamagesAddedFragment().apply {
            arguments = bundleOf(PARAM_DAMAGE to damage)
        }
    }

    override val layoutId: Int get() = R.layout.fragment_damages_added

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return DamagesAddedPresenter(
            DamagesAddedDataProvider(arguments?.getParcelable<Damage>(PARAM_DAMAGE)!!),
            DamagesAddedViewProxy(FragmentDamagesAddedBinding.bind(view))
        )
    }
}
