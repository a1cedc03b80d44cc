/*
 * Ties the choose-licence layout to its presenter. createPresenter binds the inflated view, wraps
 * the binding in a view proxy and pairs it with a new data provider on each call.
 */
package com.briraren.app.ui.presentation.screens.fenvator

import android.view.View
import com.briraren.app.core.util.DocumentFlowScreen
import com.briraren.app.databinding.FragmentChooseLicenceBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class FenvaTorFragment : BaseFragment(), DocumentFlowScreen {

    override val layoutId: Int get() = R.layout.fragment_choose_licence

    override fun createPresenter(view: View): BasePresenter<*, *> =
        FenvaTorPresenter(FenvaTorDataProvider(), FragmentChooseLicenceBinding.bind(view).let(::FenvaTorViewProxy))

}
