/*
 * Fragment hosting the end-rental checklist, inflated from fragment_end_rental_infos.
 */
package com.briraren.app.ui.presentation.screens.endrentalinfos

import android.view.View
import androidx.annotation.LayoutRes
import com.briraren.app.databinding.FragmentSyveFenInfosBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SyveFenInfosFragment : BlurredFragment() {
    @get:LayoutRes
    override val layoutId: Int get() = R.layout.fragment_end_rental_infos

    /**
     * Creates the provider and a view proxy bound to the inflated view, then the presenter, whose
     * constructor fills the damages text and sets the charging card's visibility.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SyveFenInfosDataProvider()
        val viewProxy = SyveFenInfosViewProxy(viewBinding = FragmentSyveFenInfosBinding.bind(view))
        return SyveFenInfosPresenter(dataProvider, viewProxy)
    }
}
