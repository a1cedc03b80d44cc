/*
 * Supplies the voucher-entry layout and, from the inflated view, builds the presenter with a fresh
 * data provider, a view proxy bound to that view and the fragment's lifecycle coroutine scope, so
 * coroutines the presenter launches are cancelled when that lifecycle is destroyed.
 */
package com.briraren.app.ui.presentation.screens.addvoucher

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAddVoucherBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AddVoucherFragment : BaseFragment() {

    override val layoutId get() = R.layout.fragment_add_voucher

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = AddVoucherDataProvider()
        val binding = FragmentAddVoucherBinding.bind(view)
        return AddVoucherPresenter(dataProvider,
                                   AddVoucherViewProxy(binding),
                                   lifecycleScope)
    }
}
