/*
 * Hosts the profile selection screen. It names the layout to inflate, then binds the inflated
 * view. It wires a new data provider, view proxy and presenter together, and gives the presenter
 * the fragment's lifecycle scope, so the presenter's coroutines are tied to the fragment's
 * lifecycle.
 */
package com.briraren.app.ui.presentation.screens.selectprofilerevamp

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentSelectProfileRevampBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SelectProfileRevampFragment : BaseFragment() {

    /**
     * @see BaseFragment.layoutId
     */
    override val layoutId: Int
        get() = R.layout.fragment_select_profile_revamp

    /**
     * @see Base.IPresenter
     */
    override fun createPresenter(view: View): BasePresenter<*, *> = SelectProfileRevampPresenter(
        provider = SelectProfileRevampDataProvider(),
        view = SelectProfileRevampViewProxy(
            viewBinding = FragmentSelectProfileRevampBinding.bind(view)
        ),
        lifecycleCoroutineScope = lifecycleScope
    )
}
