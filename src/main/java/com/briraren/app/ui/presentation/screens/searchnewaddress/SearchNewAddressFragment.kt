/*
 * Builds the new-address search screen. createPresenter binds the inflated view, wraps it in a
 * view proxy, and passes it to the presenter together with a new data provider and the fragment's
 * lifecycleScope, whose coroutines are cancelled when the fragment's lifecycle is destroyed.
 */
package com.briraren.app.ui.presentation.screens.searchnewaddress

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentSearchNewAddressBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class SearchNewAddressFragment: BaseFragment() {

    override val backgroundColorRes: Int
        get() = R.color.phoenix_background_header

    override val layoutId: Int
        get() = R.layout.fragment_search_new_address

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = SearchNewAddressDataProvider()
        val binding = FragmentSearchNewAddressBinding.bind(view)
        val viewProxy = SearchNewAddressViewProxy(binding)
        return SearchNewAddressPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope
        )
    }
}
