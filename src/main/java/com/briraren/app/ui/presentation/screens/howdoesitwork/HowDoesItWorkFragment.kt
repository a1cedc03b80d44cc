/*
 * Fragment for the HowDoesItWork screen: layoutId names its layout, and createPresenter turns the
 * given view into a binding-backed view proxy that it pairs with a new data provider in the
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.howdoesitwork

import android.view.View
import com.briraren.app.databinding.FragmentHowDoesItWorkBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HowDoesItWorkFragment : BaseFragment()
{
    override val layoutId: Int get() = R.layout.fragment_how_does_it_work

    override fun createPresenter(view: View): BasePresenter<*, *>
    {
        val dataProvider = HowDoesItWorkDataProvider()
        // bind() expects the view inflated from fragment_how_does_it_work; a view from another
        // layout fails here.
        return HowDoesItWorkPresenter(dataProvider, HowDoesItWorkViewProxy(FragmentHowDoesItWorkBinding.bind(view)))
    }
}
