/*
 * Builds the credit screen's presenter from a new CreditDataProvider and a CreditViewProxy over a
 * binding of the inflated fragment_credit layout. It also passes the fragment's lifecycleScope to
 * the presenter.
 */
package com.briraren.app.ui.presentation.screens.credit

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentCreditBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class CreditFragment : BaseFragment() {
    override val layoutId get() = R.layout.fragment_credit

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return CreditPresenter(CreditDataProvider(), CreditViewProxy(FragmentCreditBinding.bind(view)), lifecycleScope)
    }
}
