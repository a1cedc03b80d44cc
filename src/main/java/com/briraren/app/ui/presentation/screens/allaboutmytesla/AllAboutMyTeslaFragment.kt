/*
 * Wires the tip screen together when the base fragment asks for a presenter.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesla

import android.view.View
import com.briraren.app.databinding.FragmentAllAboutMyTeslaBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AllAboutMyTeslaFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_all_about_my_tesla

    /**
     * Binds the view inflated from layoutId, so the binding class must match that layout, then
     * gives the new data provider and view proxy to the presenter.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = AllAboutMyTeslaDataProvider()
        val binding = FragmentAllAboutMyTeslaBinding.bind(view)
        val viewProxy = AllAboutMyTeslaViewProxy(binding)

        return AllAboutMyTeslaPresenter(dataProvider, viewProxy)
    }

}
