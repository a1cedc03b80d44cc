/*
 * Hosts the edit-profile screen: it names the layout and builds the presenter from a new data
 * provider, a view proxy bound to the inflated root, and lifecycleScope.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentProfileEditBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.virtuo.customer.R

class EditProfileFragment : BaseFragment() {

    override val layoutId: Int
        get() = R.layout.fragment_profile_edit

    override fun createPresenter(rootView: View) = EditProfilePresenter(
        EditProfileDataProvider(),
        EditProfileViewProxy(FragmentProfileEditBinding.bind(rootView) ),
        lifecycleScope
    )
}
