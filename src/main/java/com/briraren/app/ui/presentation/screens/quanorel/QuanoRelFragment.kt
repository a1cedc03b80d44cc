/*
 * Hosts the QuanoRel home screen. createPresenter builds a new data provider and a view proxy over
 * the bound view, then passes both to the presenter with the fragment's lifecycleScope, so its
 * coroutines are cancelled when that lifecycle is destroyed. The screen hides the toolbar, keeps
 * the bottom bar visible and marks the reservation category.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentQuanoRelBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class QuanoRelFragment : BaseFragment(), BottomBarable {

    override val layoutId = R.layout.fragment_home_revamp

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = QuanoRelDataProvider()
        val proxy = QuanoRelViewProxy(FragmentQuanoRelBinding.bind(view))
        return QuanoRelPresenter(provider, proxy, lifecycleScope)
    }

    override fun shouldHideToolbar(): Boolean = true

    override val category: BottomBarable.Category get() = BottomBarable.Category.MAKE_RESERVATION

    override val isBottomBarVisible: Boolean get() = true
}
