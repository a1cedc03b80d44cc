/*
 * Hosts the business-profile screen. It binds the inflated layout and builds the presenter from a
 * new data provider, a view proxy, the fragment's lifecycleScope and a billing mode.
 */
package com.briraren.app.ui.presentation.screens.createproprofile

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentCreateBusinessProfileBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreateBusinessProfileFragment : BlurredFragment() {
    companion object {
        const val initialValue = 0
    }

    override val layoutId get() = R.layout.fragment_create_business_profile

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The mode comes from the "param_mode" argument. A missing argument, or one that is not an
        // AddBillingMode, falls back to MODE_CREATE.
        return CreateBusinessProfilePresenter(CreateBusinessProfileDataProvider(), CreateBusinessProfileViewProxy(FragmentCreateBusinessProfileBinding.bind(view)), lifecycleScope, (arguments?.getSerializableOrNull("param_mode") as? CreateBusinessProfilePresenter.AddBillingMode) ?: CreateBusinessProfilePresenter.AddBillingMode.MODE_CREATE)
    }
}
