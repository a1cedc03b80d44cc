/*
 * Fills the cancellation screen from a subscription's benefits and its commitment and period end
 * dates. Its init attaches listeners built around this proxy to the toolbar menu and the confirm
 * button.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription

import androidx.core.view.isVisible
import clicklisteners.ClickListener
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.FragmentVirtuoPlusCancelSubscriptionBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import menulisteners.InvoiceMenuClickListener
import org.joda.time.DateTime
import org.joda.time.Months

class VirtuoPlusCancelSubscriptionViewProxy(val binding: FragmentVirtuoPlusCancelSubscriptionBinding) :
    BaseViewProxy<VirtuoPlusCancelSubscriptionDef.IPresenter>(binding),
    VirtuoPlusCancelSubscriptionDef.IView {

    init {
        binding.matToolbar.setOnMenuItemClickListener(
            InvoiceMenuClickListener(
                this
            )
        )
        binding.confirmCancellation.setOnClickListener(
            ClickListener(
                this
            )
        )
    }

    fun bindCancellationDetails(
        perks: Init.SubscriptionBenefits,
        activeSubscription: UserSubscription
    ) {
        binding.run {
            // Each perk row is shown only when its benefit is set, but its text is filled either
            // way. The discount is a fraction scaled to a whole percent, so 0.25 becomes 25.
            discountPercentage.root.isVisible = perks.discount != 0.0
            discountPercentage.perkText.text = context.getString(
                R.string.virtuo_plus_cancel_subscription_perks_discount,
                (perks.discount * 100).toInt()
            )

            mileageBoost.root.isVisible = perks.mileageBoost != 0
            mileageBoost.perkText.text = context.getString(
                R.string.virtuo_plus_cancel_subscription_perks_mileage,
                presenter.formatMileage(perks.mileageBoost)
            )

            freeDelivery.root.isVisible = perks.freeDelivery
            freeDelivery.perkText.setText(R.string.virtuo_plus_cancel_subscription_perks_delivery)

            freeDeposit.root.isVisible = perks.freeDeposit
            freeDeposit.perkText.setText(R.string.virtuo_plus_cancel_subscription_perks_deposit)

            val now = DateTime()
            val commitmentEnd = activeSubscription.commitmentEndDate
            // monthsBetween counts whole months only, so 10 January to 5 April gives 2. An end
            // date already in the past gives zero or less.
            val commitmentDurationInMonth = Months.monthsBetween(now, commitmentEnd).months
            val isWithinCommitment = DateTime().isBefore(activeSubscription.commitmentEndDate)
            val hasCommitment = commitmentDurationInMonth != 0

            // The month count both selects the plural form and fills the text. The text is set
            // even when the row ends up hidden.
            remainingCommitment.text = context.resources.getQuantityString(
                R.plurals.virtuo_plus_cancel_subscription_commitment_charge,
                commitmentDurationInMonth,
                commitmentDurationInMonth
            )
            // Shown only while the commitment end lies ahead and at least one whole month remains,
            // so with less than a month left the row is hidden.
            remainingCommitment.isVisible = isWithinCommitment && hasCommitment

            // Within the commitment, the benefits end date shown is the commitment end; otherwise
            // it is the end of the current period.
            val dateToDisplay =
                if (isWithinCommitment) activeSubscription.commitmentEndDate else activeSubscription.currentPeriodEndDate

            benefitsEndDate.text = context.getString(
                R.string.virtuo_plus_cancel_subscription_benefits_date,
                DateUtil.formatDate(dateToDisplay)
            )
        }
    }
}
