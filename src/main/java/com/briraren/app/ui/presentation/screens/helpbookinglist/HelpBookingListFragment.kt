/*
 * Hosts the help booking list screen: it supplies the layout and builds the presenter from a new
 * data provider, a view proxy and the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.helpbookinglist

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentHelpBookingListBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HelpBookingListFragment : BaseFragment() {

    override val layoutId: Int get() {
        return R.layout.fragment_help_booking_list
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The binding is bound to the view already inflated from layoutId, so the two must refer
        // to the same layout.
        return HelpBookingListPresenter(HelpBookingListDataProvider(), HelpBookingListViewProxy(
            FragmentHelpBookingListBinding.bind(view)), lifecycleScope)
    }
}
