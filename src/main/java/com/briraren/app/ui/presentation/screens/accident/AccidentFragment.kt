/*
 * Builds the accident screen when the base fragment asks for a presenter. It joins a new data
 * provider and a view proxy, bound to the inflated view and the child fragment manager, in an
 * AccidentPresenter tied to the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.accident

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAccidentBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AccidentFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_accident

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dp = AccidentDataProvider()
        val vp = AccidentViewProxy(FragmentAccidentBinding.bind(view), childFragmentManager)
        return AccidentPresenter(dp, vp, lifecycleScope)
    }
}
