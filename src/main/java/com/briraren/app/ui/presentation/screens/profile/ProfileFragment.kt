/*
 * Hosts the profile screen as a bottom-bar tab with layout fragment_profile. createPresenter binds
 * that layout and wraps it in a ProfileViewProxy, then builds a ProfilePresenter from a new
 * ProfileDataProvider, that view proxy and the fragment's lifecycleScope.
 */
package com.briraren.app.ui.presentation.screens.profile

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentProfileBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ProfileFragment : BaseFragment(), BottomBarable {
    override val isBottomBarVisible: Boolean get() = true

    override val category: BottomBarable.Category get() = BottomBarable.Category.PROFILE

    override val backgroundColorRes: Int get() = R.color.scrollableWindowBackgroundColor

    override val layoutId: Int get() {
        return R.layout.fragment_profile
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ProfileDataProvider()
        // The view passed in must be the one inflated from layoutId, since bind looks up that
        // layout's children.
        val binding = FragmentProfileBinding.bind(view)
        val viewProxy = ProfileViewProxy(binding)

        return ProfilePresenter(dataProvider, viewProxy, lifecycleScope)
    }
}
