/*
 * Hosts the screen: it supplies the layout and builds the presenter from a new data provider, a
 * view proxy over the inflated view, and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.solmeza

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.databinding.FragmentSolmeZaBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_transfer_badge

    /**
     * The view passed in is already inflated, and bind wraps it without inflating it again.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        return SolmeZaPresenter(
            SolmeZaDataProvider(),
            SolmeZaViewProxy(FragmentSolmeZaBinding.bind(view)),
            lifecycleScope
        )
    }
}
