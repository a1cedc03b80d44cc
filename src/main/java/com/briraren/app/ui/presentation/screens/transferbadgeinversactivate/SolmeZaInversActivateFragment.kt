/*
 * Hosts the Invers activate screen with the shared toolbar hidden. It reads a doors-locked flag
 * from its arguments into the data provider, then builds a view proxy over the bound layout and
 * the presenter that joins them.
 */
package com.briraren.app.ui.presentation.screens.transferbadgeinversactivate

import android.view.View
import com.briraren.app.databinding.FragmentSolmeZaInversActivateBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SolmeZaInversActivateFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_invers_activate

    override fun shouldHideToolbar(): Boolean = true

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // A missing key gives false, but requireArguments throws IllegalStateException if no
        // arguments bundle was set.
        val doorsLocked = requireArguments().getBoolean("param_doors_locked", false)
        val dataProvider = SolmeZaInversActivateDataProvider(doorsLocked)

        val viewProxy =
            SolmeZaInversActivateViewProxy(FragmentSolmeZaInversActivateBinding.bind(view))
        return SolmeZaInversActivatePresenter(dataProvider, viewProxy)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
