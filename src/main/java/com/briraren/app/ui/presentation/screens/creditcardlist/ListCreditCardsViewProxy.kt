/*
 * Binds the credit card list layout. It wires the toolbar menu, the add-card button,
 * swipe-to-refresh and the recycler view with its separator and adapter. It also sends adapter
 * taps back to the presenter. The presenter is cast to ListCreditCardsPresenter for calls outside
 * the interface, so it has to be that class.
 */
package com.briraren.app.ui.presentation.screens.creditcardlist

import androidx.core.content.ContextCompat
import com.briraren.app.R
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentListCreditCardsBinding
import com.briraren.app.ui.decorator.VerticaListSeparator
import com.briraren.app.ui.presentation.screens.addcreditcard.AddCreditCardFragment
import com.briraren.presentation.viewproxy.BaseViewProxy

class ListCreditCardsViewProxy(viewBinding: FragmentListCreditCardsBinding) :
    BaseViewProxy<ListCreditCardsDef.IPresenter>(viewBinding), ListCreditCardsDef.IView,
    ListCreditCardInteractionInterface {

    val binding = viewBinding

    /**
     * Receives this proxy as its interaction interface, so row taps arrive in
     * onPaymentMethodSelected below.
     */
    val adapter = ListCreditCardAdapter(context, this)

    init {
        binding.run {

            matToolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.please_help_menu_item -> {

                    }
                }
                // Returning true marks every menu click as handled.
                true
            }

            // Opens the card form with no arguments, unlike the presenter's edit path.
            addNewCard.setOnClickListener {
                (presenter as ListCreditCardsPresenter).addFragment(AddCreditCardFragment(), false, true)
            }

            swipeRefreshLayout.setOnRefreshListener {
                presenter.refresh()
            }

            // Draws a 1 dp white_smoke separator between rows.
            recyclerView.addItemDecoration(
                VerticaListSeparator(
                    AndroidUtil.dpToPx(1).toInt(),
                    ContextCompat.getColor(context, R.color.white_smoke)
                )
            )
            recyclerView.adapter = adapter
        }
    }

    override fun onPaymentMethodSelected(element: ListPaymentMethodItem) {
        (presenter as ListCreditCardsPresenter).onPaymentMethodSelected(element)
    }
}
