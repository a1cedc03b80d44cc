/*
 * Builds the mechanical-key checkout screen by naming its layout and title resources and
 * assembling its presenter. In createPresenter the given view is bound, the binding is wrapped in
 * a view proxy, and the confirm button is wired to a popup listener that receives that proxy. A
 * fresh data provider is then paired with the proxy in a new presenter.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkout

import com.briraren.presentation.definition.Base

import listeners.ShowPopupClickListener
import android.view.View
import com.briraren.app.R
import com.briraren.app.databinding.FragmentMechanicalKeyCheckOutBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class MechanicalKeyCheckOutFragment : BaseFragment() {

    fun getTitleResId(): Int {
        return R.string.mechanical_key_title
    }

    override val layoutId: Int get() {
        return R.layout.fragment_mechanical_key_check_out
    }

    override fun createPresenter(view: View): BasePresenter<Base.IDataProvider, Base.IView> {
        val dataProvider = MechanicalKeyCheckOutDataProvider()
        val binding = FragmentMechanicalKeyCheckOutBinding.bind(view)
        val viewProxy = MechanicalKeyCheckOutViewProxy(binding)
        // The click listener is attached here, in createPresenter, before the presenter exists. It
        // is handed the view proxy and the number as it stands.
        binding.confirm.setOnClickListener(ShowPopupClickListener(viewProxy, 26))
        return MechanicalKeyCheckOutPresenter(dataProvider, viewProxy)
    }
}
