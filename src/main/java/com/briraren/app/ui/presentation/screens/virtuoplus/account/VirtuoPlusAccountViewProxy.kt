/*
 * Binds the account screen layout. init wires the click listeners, the question list with its
 * separator and adapter, and the perk text colour. The presenter then calls
 * showSubscriptionDetails each time it has data. That method fills in the texts and chooses what
 * to show from the subscription status, the cancellation date, the next payment date and the
 * perks. Taps on a question go back to the presenter through onQuestionClick.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.account

import accountcallbacks.ViewClickListener
import android.view.View
import androidx.core.content.ContextCompat
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SubscriptionInvoice
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.FragmentVirtuoPlusAccountBinding
import com.briraren.app.ui.decorator.VerticaListSeparator
import com.briraren.app.ui.presentation.screens.virtuoplus.account.questions.VirtuoPlusQuestionsAdapter
import com.briraren.app.ui.presentation.screens.virtuoplus.account.questions.VirtuoPlusQuestionsInteraction
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import menucallbacks.InvoiceMenuClickListener
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class VirtuoPlusAccountViewProxy(
    private val binding: FragmentVirtuoPlusAccountBinding
) : BaseViewProxy<VirtuoPlusAccountDef.IPresenter>(binding), VirtuoPlusAccountDef.IView,
    VirtuoPlusQuestionsInteraction {

    /**
     * Created once and kept for every render; each call to showSubscriptionDetails only submits a
     * new list to it.
     */
    private val questionsAdapter = VirtuoPlusQuestionsAdapter(context, this)

    override fun onQuestionClick(question: Init.Question) {
        presenter.onQuestionClicked(question)
    }

    override fun showSubscriptionDetails(
        questions: List<Init.Question>,
        price: String,
        perks: Init.SubscriptionBenefits,
        subscription: UserSubscription,
        invoice: SubscriptionInvoice?
    ) {
        // Null when there is no next payment date. In that case the next-payment row is hidden
        // further down.
        val currentPriceText = subscription.nextPaymentDate()?.let { DateUtil.formatDate(it) }

        binding.subscriptionPrice.text = context.getString(R.string.virtuo_plus_manage_subscription_price, price)
        binding.nextPayment.text = context.getString(R.string.virtuo_plus_manage_subscription_next_payment, currentPriceText)

        val creditCard = subscription.creditCard
        // Shows the holder name unless it is null or blank, and the masked card number otherwise.
        binding.paymentMethod.text = creditCard.holderName?.takeIf { it.isNotBlank() } ?: creditCard.maskedNumber()
        // Left empty when there is no invoice or the invoice has no date.
        binding.lastInvoiceDate.text = invoice?.date()?.let { DateUtil.formatDate(it) } ?: ""
        val status = subscription.status()

        binding.cancelSubscription.visibility = if (subscription.cancellationDate == null &&
            status == UserSubscription.UserSubscriptionStatus.ACTIVE
        ) View.VISIBLE else View.GONE
        // The resubscribe button appears as soon as a cancellation date exists, whatever the
        // status.
        binding.resubscribe.visibility = if (subscription.cancellationDate != null) View.VISIBLE else View.GONE
        binding.cancelSubscription.visibility = if (subscription.cancellationDate == null) View.VISIBLE else View.GONE
        // Shown only when all three hold: a next payment date exists, the status is not INACTIVE,
        // and the subscription auto-renews.
        binding.nextPayment.visibility =
            if (subscription.nextPaymentDate() != null &&
                status != UserSubscription.UserSubscriptionStatus.INACTIVE &&
                subscription.isAutoRenewing
            ) View.VISIBLE else View.GONE
        binding.paymentRow.visibility = if (status != UserSubscription.UserSubscriptionStatus.INACTIVE) View.VISIBLE
        else View.GONE
        // Picks the subtitle. With no cancellation it shows the start date. If cancelled and
        // INACTIVE, it shows the "over" text with the end date. If cancelled but still running, it
        // shows the "ending" text with the later of the end date and the next payment date.
        val subscriptionDate = if (subscription.cancellationDate == null) {
            val date = subscription.startDate?.let {
                // Rebuilt as a LocalDate from year, month and day so the time of day is dropped,
                // then printed in the locale's long date style.
                DateTimeFormat.longDate().print(LocalDate(it.year, it.monthOfYear, it.dayOfMonth))
            }
                ?: ""
            context.getString(
                R.string.virtuo_plus_manage_subscription_top_subtitle,
                date
            )
        } else if (status == UserSubscription.UserSubscriptionStatus.INACTIVE) {
            val date = DateUtil.formatDate(subscription.endDate())
            context.getString(
                R.string.virtuo_plus_manage_subscription_top_subtitle_over,
                date
            )
        } else {
            // Example: with an end date of 10 June and a next payment on 1 June, the end date is
            // used. A null end date makes the comparison fail the == true check, so the next
            // payment date is used.
            val endDate = if (subscription.endDate()?.isAfter(subscription.nextPaymentDate()) == true) {
                subscription.endDate()
            } else {
                subscription.nextPaymentDate()
            }
            val date = DateUtil.formatDate(endDate)
            context.getString(
                R.string.virtuo_plus_manage_subscription_top_subtitle_ending,
                date
            )
        }
        binding.topSubtitle.text = subscriptionDate

        // Only FAILED_RENEWAL shows the warning icon and message.
        val hasPaymentIssues = status == UserSubscription.UserSubscriptionStatus.FAILED_RENEWAL

        binding.warningIcon.visibility = if (hasPaymentIssues) View.VISIBLE else View.GONE
        binding.warningMessage.visibility = if (hasPaymentIssues) View.VISIBLE else View.GONE

        // The discount is held as a fraction and hidden only at exactly 0.0. For example, 0.155
        // times 100 gives 15.5, which toInt() truncates to 15.
        binding.discountPercentage.root.visibility = if (perks.discount() != 0.0) View.VISIBLE else View.GONE
        binding.discountPercentage.description.text = context.getString(
            R.string.virtuo_plus_manage_subscription_perks_description_discount,
            (perks.discount() * 100).toInt()
        )

        // The mileage perk is hidden when the boost is 0.
        binding.mileageBoost.root.visibility = if (perks.mileageBoost() != 0) View.VISIBLE else View.GONE
        binding.mileageBoost.description.text = context.getString(
            R.string.virtuo_plus_manage_subscription_perks_description_mileage,
            presenter.getStringResource(perks.mileageBoost())
        )

        // The delivery and deposit perks have fixed texts; only their visibility depends on the
        // perks.
        binding.freeDelivery.root.visibility = if (perks.hasFreeDelivery()) View.VISIBLE else View.GONE
        binding.freeDelivery.description.setText(R.string.virtuo_plus_manage_subscription_perks_description_delivery)
        binding.freeDeposit.root.visibility = if (perks.hasFreeDeposit()) View.VISIBLE else View.GONE
        binding.freeDeposit.description.setText(R.string.virtuo_plus_manage_subscription_perks_description_deposit)

        questionsAdapter.submitList(questions)
    }

    /**
     * Runs after the property initialisers above, so questionsAdapter already exists when it is
     * attached. Each row gets its own index, 0 to 3, in ViewClickListener.
     */
    init {
        binding.toolbar.setOnMenuItemClickListener(InvoiceMenuClickListener(this))
        binding.paymentRow.setOnClickListener(ViewClickListener(this, 0))
        binding.invoicesRow.setOnClickListener(ViewClickListener(this, 1))
        binding.cancelSubscription.setOnClickListener(ViewClickListener(this, 2))
        binding.resubscribe.setOnClickListener(ViewClickListener(this, 3))
        binding.questionsList.addItemDecoration(
            VerticaListSeparator(
                AndroidUtil.dpToPx(1),
                ContextCompat.getColor(binding.questionsList.context, R.color.graySeparator)
            )
        )
        binding.questionsList.adapter = questionsAdapter

        // Set once here, since the texts change on each render but the colour does not.
        val titleColor = ContextCompat.getColor(context, R.color.titleColor)

        binding.discountPercentage.description.setTextColor(titleColor)
        binding.mileageBoost.description.setTextColor(titleColor)
        binding.freeDelivery.description.setTextColor(titleColor)
        binding.freeDeposit.description.setTextColor(titleColor)
    }
}
