/*
 * Hosts the card list screen. newInstance stores a ListCardMode under the param_mode key.
 * createPresenter reads it back and wires a new data provider, a view proxy over the bound layout,
 * the fragment's lifecycle scope and the activity-scoped InvoicePaymentViewModel into a
 * ListCreditCardsPresenter.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.FragmentListCreditCardsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.invoicepayment.InvoicePaymentViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ListCreditCardsFragment: BaseFragment() {

    /**
     * Koin scopes this to the activity, so other fragments of the same activity get the same
     * instance.
     */
    val viewModel: InvoicePaymentViewModel by activityViewModel()
    override val layoutId: Int = R.layout.fragment_list_credit_cards

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ListCreditCardsDataProvider()
        val binding = FragmentListCreditCardsBinding.bind(view)
        val viewProxy = ListCreditCardsViewProxy(binding)

        // If there are no arguments or no stored mode, the screen falls back to SimpleDisplay.
        val mode = arguments?.let {
            BundleCompat.getParcelable(it, "param_mode", ListCardMode::class.java)
        } ?: ListCardMode.SimpleDisplay
        return ListCreditCardsPresenter(
            dataProvider,
            viewProxy,
            lifecycleScope,
            mode,
            viewModel
        )
    }

    companion object {
        fun newInstance(mode: ListCardMode) = ListCreditCardsFragment()
            .apply {
                arguments = bundleOf(
                    "param_mode" to mode,
                )
            }
    }
}
