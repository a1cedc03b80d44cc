/*
 * Hosts the side-photos screen: its overrides give the base fragment the layout and header
 * background colour, and createPresenter wraps the inflated view in a binding and view proxy and
 * hands them, with a new data provider, to the presenter.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import android.view.View

import com.briraren.app.databinding.FragmentSyveFenSidePhotosBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenSidePhotosFragment : BaseFragment() {

    override val backgroundColorRes: Int get() {
        return R.color.phoenix_background_header
    }

    override val layoutId: Int get() {
        return R.layout.fragment_end_rental_side_photos
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenSidePhotosDataProvider()
        // bind attaches to the view that is already inflated; it does not inflate a new one.
        val viewBinding = FragmentSyveFenSidePhotosBinding.bind(view)
        val viewProxy = SyveFenSidePhotosViewProxy(viewBinding)

        return SyveFenSidePhotosPresenter(dataProvider, viewProxy)
    }
}
