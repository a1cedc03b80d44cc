/*
 * Builds the screen's presenter from the inflated layout by pairing a new data provider with a
 * view proxy around the view binding.
 */
package com.briraren.app.ui.presentation.screens.endrentalverifypictures

import android.view.View

import com.briraren.app.databinding.FragmentSyveFenVerifyPicturesBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenVerifyPicturesFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_end_rental_verify_pictures

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenVerifyPicturesDataProvider()
        // bind expects the view to contain the binding's ids, so the view passed in must come from
        // the layout named by layoutId.
        val viewProxy = SyveFenVerifyPicturesViewProxy(FragmentSyveFenVerifyPicturesBinding.bind(view))
        return SyveFenVerifyPicturesPresenter(dataProvider, viewProxy)
    }
}
