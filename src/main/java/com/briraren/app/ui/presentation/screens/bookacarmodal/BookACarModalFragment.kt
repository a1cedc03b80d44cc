/*
 * Hosts the book-a-car modal by wiring its presenter to a new data provider and to a view proxy
 * bound to the view inflated from layoutId.
 */
package com.briraren.app.ui.presentation.screens.bookacarmodal

import android.view.View
import com.briraren.app.databinding.FragmentBookACarModalBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class BookACarModalFragment : BaseFragment() {
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BookACarModalDataProvider()
        // Binding only works if view is the inflated layout named by layoutId.
        val viewProxy = BookACarModalViewProxy(FragmentBookACarModalBinding.bind(view))
        return BookACarModalPresenter(dataProvider, viewProxy)
    }

    override val layoutId: Int get() = R.layout.fragment_book_a_car_modal
}
