package com.briraren.app.ui.presentation.screens.listcreditcards

import com.briraren.app.core.model.server.CreditCard
import androidx.core.os.bundleOf
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.util.getSerializableOrNull
import com.briraren.app.databinding.FragmentListCreditCardsBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.core.model.OtherPaymentMethod
import com.virtuo.customer.R
import java.io.Serializable

/**
 * Fragment allowing the user to pick a new credit card
 * or to add one or another payment method.
 */
class ListCreditCardsFragment : BlurredFragment() {

  /**
   * Serializable so a mode can travel in the fragment arguments under "param_mode".
   */
  sealed class ListCardMode : Serializable {
    abstract val allowedOtherPaymentMethods: List<OtherPaymentMethod>
    sealed class Booking : ListCardMode()
    data class UpdatePending(
      override val allowedOtherPaymentMethods: List<OtherPaymentMethod>
    ) : Booking()
    /**
     * With the default empty list, this mode shows only saved cards and the add-card row, never
     * Google Pay or third-party APMs.
     */
    data class UpdateConfirmed(
      val bookingId: String,
      override val allowedOtherPaymentMethods: List<OtherPaymentMethod> = emptyList()
    ) : Booking()

    /** Picks the card to subscribe to the membership with. */
    data class SelectVirtuoPlusCard(
      val faceToFace: Boolean,
      override val allowedOtherPaymentMethods: List<OtherPaymentMethod> = emptyList()
    ) : ListCardMode()

    /** Replaces the card of the membership subscription. */
    data class ChangeVirtuoPlusCard(
      val currentCard: CreditCard,
      val hasPaymentIssues: Boolean,
      val faceToFace: Boolean,
      override val allowedOtherPaymentMethods: List<OtherPaymentMethod> = emptyList()
    ) : ListCardMode()
  }

  companion object {
    const val DEFAULT_VALUE = 0

    fun newInstance(listCardMode: ListCardMode) = ListCreditCardsFragment().apply {
      arguments = bundleOf("param_mode" to listCardMode)
    }
  }

  /**
   * Gets the layout resource ID for this fragment
   *
   * @return res Resource ID
   */
  override val layoutId: Int get() = R.layout.fragment_list_credit_cards

  /**
   * Constructs the presenter associated to this fragment.
   *
   * @return presenter instance associated with this fragment.
   */
  override fun createPresenter(view: View): BasePresenter<*, *> {
    val provider = ListCreditCardsDataProvider(
    )
    val viewProxy = ListCreditCardsViewProxy(
      viewBinding = FragmentListCreditCardsBinding.bind(view)
    )
    // Missing arguments or a missing "param_mode" fall back to UpdatePending with no other
    // methods, hiding Google Pay and third-party APMs.
    val listCardMode =
      arguments?.getSerializableOrNull<ListCardMode>("param_mode") ?:
      ListCardMode.UpdatePending(emptyList())
    return ListCreditCardsPresenter(
      provider,
      viewProxy,
      lifecycleScope,
      listCardMode
    )
  }
}
