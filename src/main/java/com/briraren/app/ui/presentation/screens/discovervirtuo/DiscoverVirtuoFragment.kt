/*
 * Hosts the discover screen. It inflates the layout by id, then pairs a presenter with a new data
 * provider and a view proxy bound to the inflated view.
 */
package com.briraren.app.ui.presentation.screens.discovervirtuo

import android.view.View
import com.briraren.app.databinding.FragmentDiscoverVirtuoBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class DiscoverVirtuoFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_discover_virtuo

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The binding must wrap the view passed in, because the proxy's constructor sets up the
        // pager and click listeners on it straight away.
        return DiscoverVirtuoPresenter(DiscoverVirtuoDataProvider(), DiscoverVirtuoViewProxy(FragmentDiscoverVirtuoBinding.bind(view)))
    }
}
