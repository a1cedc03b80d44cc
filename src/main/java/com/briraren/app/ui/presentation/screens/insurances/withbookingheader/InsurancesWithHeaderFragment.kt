/*
 * Hosts the insurance step inside the booking flow and wires its parts when the view is created:
 * it binds the layout, wraps the binding in a view proxy, and hands a fresh data provider, that
 * proxy and the fragment's lifecycle scope to the presenter.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.R
import com.briraren.app.core.util.BookingFlowScreen
import com.briraren.app.databinding.FragmentInsurancesWithHeaderBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingFlowStickyFooter

open class InsurancesWithHeaderFragment:
    BaseFragment(),
    BookingFlowStickyFooter,
    BookingFlowScreen {

    final override val layoutId: Int get() = R.layout.fragment_insurances_with_header

    final override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = InsurancesWithHeaderDataProvider()
        val binding: FragmentInsurancesWithHeaderBinding = FragmentInsurancesWithHeaderBinding.bind(view)
        val viewProxy = InsurancesWithHeaderViewProxy(binding)
        // Coroutines started by the presenter are cancelled when this fragment's lifecycle is
        // destroyed.
        val coroutineScope = lifecycleScope

        return InsurancesWithHeaderPresenter(dataProvider, viewProxy, coroutineScope)
    }
}
