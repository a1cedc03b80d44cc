/*
 * Hosts the pre-rental home screen by building a data provider, a view proxy bound to the inflated
 * layout and a presenter, while keeping both the toolbar and the bottom bar shown under the
 * reservation tab.
 */
package com.briraren.app.ui.presentation.screens.homebeforerental

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentHomeBeforeRentalBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class HomeBeforeRentalFragment : BaseFragment(), BottomBarable {

    override val layoutId: Int
        get() = R.layout.fragment_home_before_rental

    /**
     * The binding wraps the view that is already inflated. The fragment's lifecycleScope is passed
     * on, so the presenter's coroutines end when this lifecycle is destroyed.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = HomeBeforeRentalDataProvider()
        val viewProxy = HomeBeforeRentalViewProxy(FragmentHomeBeforeRentalBinding.bind(view))
        return HomeBeforeRentalPresenter(dataProvider, viewProxy, lifecycleScope)
    }

    override fun shouldHideToolbar(): Boolean = false

    override val isBottomBarVisible: Boolean
        get() = true

    override val category: BottomBarable.Category
        get() = BottomBarable.Category.MAKE_RESERVATION

    val backgroundResId: Int
        get() = R.drawable.virtuo_gradient
}
