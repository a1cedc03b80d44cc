/*
 * Builds the add-credit-card screen from a mode stored in the fragment arguments. The companion
 * factories write a CreditCardMode under PARAM_CREDIT_CARD_MODE, createPresenter reads it back
 * under the same key, and the mode is passed to the presenter along with the fragment's lifecycle
 * scope.
 */
package com.briraren.app.ui.presentation.screens.addcreditcard

import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.CreditCard
import com.briraren.app.databinding.FragmentAddCreditCardBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

open class AddCreditCardFragment : BaseFragment()
{
    override val layoutId: Int get() = R.layout.fragment_add_credit_card

    override fun createPresenter(view: View): BasePresenter<*, *>
    {
        val provider = AddCreditCardDataProvider()

        val viewBinding = FragmentAddCreditCardBinding.bind(view)
        val viewProxy = AddCreditCardViewProxy(viewBinding)

        // Falls back to FromList(null) when there are no arguments or no parcelable under the key,
        // for example when the fragment is made with the plain constructor.
        val creditCardMode = arguments?.let {
            BundleCompat.getParcelable(it, PARAM_CREDIT_CARD_MODE, CreditCardMode::class.java)
        } ?: CreditCardMode.FromList(null)

        return AddCreditCardPresenter(provider, viewProxy, lifecycleScope, creditCardMode)
    }

    companion object
    {
        private const val PARAM_CREDIT_CARD_MODE = "param_credit_card_mode"

        // A null card is still wrapped, which gives the same FromList(null) mode as the fallback.
        fun newInstanceWithCard(creditCard: CreditCard?): AddCreditCardFragment = AddCreditCardFragment().apply {
            val creditCardArg = CreditCardMode.FromList(creditCard)
            arguments = bundleOf(PARAM_CREDIT_CARD_MODE to creditCardArg)
        }

        fun newInstanceForBooking(isPro: Boolean): AddCreditCardFragment = AddCreditCardFragment().apply {
            // Booking modes carry no card, and isPro chooses between the pro and personal booking
            // updates.
            val creditCardArg = if (isPro) CreditCardMode.UpdateProBooking else CreditCardMode.UpdatePersoBooking
            arguments = bundleOf(PARAM_CREDIT_CARD_MODE to creditCardArg)
        }
    }
}
