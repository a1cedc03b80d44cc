/*
 * Hosts the offset screen. When the base fragment asks for a presenter, it binds the inflated view
 * and wraps it in a view proxy. It then gives that proxy, a new data provider and the fragment's
 * lifecycle scope to the presenter.
 */
package com.briraren.app.ui.presentation.screens.sollalor

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentSollaLorBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SollaLorFragment : BaseFragment() {
    override val layoutId: Int get() = R.layout.fragment_carbon_offset

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return SollaLorPresenter(
            SollaLorDataProvider(),
            SollaLorViewProxy(FragmentSollaLorBinding.bind(view)),
            lifecycleScope
        )
    }
}
