/*
 * Shows the voucher payment card screen by building, from the inflated view, a presenter wired to
 * a new data provider, a view proxy over the view binding, and the fragment's coroutine scope.
 */
package com.briraren.app.ui.presentation.screens.selectvoucherpaymentcard

import android.view.View
import androidx.lifecycle.lifecycleScope

import com.briraren.app.databinding.FragmentCalleVanCardBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CalleVanCardFragment : BaseFragment() {
    override val layoutId: Int get() {
        return R.layout.fragment_select_voucher_payment_card
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = CalleVanCardDataProvider()
        // Binds to the given view instead of inflating a second copy.
        val binding = FragmentCalleVanCardBinding.bind(view)
        // Coroutines the presenter starts in lifecycleScope are cancelled when the fragment is
        // destroyed.
        return CalleVanCardPresenter(
            dataProvider,
            CalleVanCardViewProxy(binding),
            lifecycleScope,
        )
    }
}
