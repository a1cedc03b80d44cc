/*
 * Shows the bookings screen as a bottom-bar tab. The toolbar is always hidden and the BOOKINGS
 * bottom-bar category is always selected.
 */
package com.briraren.app.ui.presentation.screens.bookings

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentBookingsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

/**
 * This [BottomBarable] fragment displays the user's bookings.
 */
class BookingsFragment : BaseFragment(), BottomBarable {
    override val isBottomBarVisible: Boolean get() {
        return true
    }

    override val category: BottomBarable.Category get() {
        return BottomBarable.Category.BOOKINGS
    }

    override val layoutId: Int get() {
        return R.layout.fragment_bookings
    }

    override fun shouldHideToolbar(): Boolean {
        return true
    }

    /**
     * A fresh data provider, a view proxy bound to this fragment's root view and the fragment's
     * lifecycleScope are wired into the presenter.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> = BookingsPresenter(
        BookingsDataProvider(),
        BookingsViewProxy(FragmentBookingsBinding.bind(view)),
        lifecycleScope
    )
}
