/*
 * Builds the delete-confirmation screen by binding the inflated view and creating a presenter. The
 * presenter joins a new data provider, a view proxy over that binding, and the fragment's
 * lifecycle scope, which it exposes as its coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteconfirm

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentProfileDeleteConfirmBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProfileDeleteConfirmFragment : BaseFragment() {
    override val layoutId get() = R.layout.fragment_profile_delete_confirm
    override fun createPresenter(view: View): BasePresenter<*, *> = ProfileDeleteConfirmPresenter(
        ProfileDeleteConfirmDataProvider(),
        ProfileDeleteConfirmViewProxy(FragmentProfileDeleteConfirmBinding.bind(view)),
        lifecycleScope
    )
}
