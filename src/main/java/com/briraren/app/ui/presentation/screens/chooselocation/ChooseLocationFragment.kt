/*
 * Hosts the choose-location screen by inflating its layout and creating a presenter that wires a
 * new data provider to a view proxy.
 */
package com.briraren.app.ui.presentation.screens.chooselocation

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentChooseLocationBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R

class ChooseLocationFragment: BaseFragment() {

    /**
     * Binds the inflated view to its generated binding and passes the fragment's lifecycleScope,
     * so the presenter's coroutines follow the fragment's lifecycle.
     */
    override fun createPresenter(view: View) =
        ChooseLocationPresenter(
            provider = ChooseLocationDataProvider(),
            view = ChooseLocationViewProxy(FragmentChooseLocationBinding.bind(view)),
            lifecycleCoroutineScope = lifecycleScope
        )

    override val layoutId: Int
        get() = R.layout.fragment_choose_location
}
