/*
 * Fragment for adding a driver by hand: it builds its presenter from a new data provider, a view
 * proxy bound to the inflated layout, and three values read from its arguments bundle.
 */
package com.briraren.app.ui.presentation.screens.addmanualcontact

import android.view.View
import com.briraren.app.databinding.FragmentAddManualContactBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class AddManualContactFragment : BlurredFragment() {

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return AddManualContactPresenter(
            AddManualContactDataProvider(),
            AddManualContactViewProxy(FragmentAddManualContactBinding.bind(view)),
            arguments?.getString("phone_number"),
            arguments?.getString("booking_id").orEmpty(),
            arguments?.getParcelableArrayList("param_added_contacts") ?: arrayListOf()
        )
    }

    override val layoutId: Int
        get() = R.layout.fragment_add_manual_contact

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
