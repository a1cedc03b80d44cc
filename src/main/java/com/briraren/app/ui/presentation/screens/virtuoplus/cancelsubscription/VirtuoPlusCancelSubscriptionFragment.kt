/*
 * Binds the views of the subscription-cancellation layout by hand into
 * FragmentVirtuoPlusCancelSubscriptionBinding and builds the screen's presenter from that binding.
 * createPresenter looks up each child view by ID and wraps the four perk rows in
 * ItemVirtuoPlusPerkCanceledBinding. It then passes four things to
 * VirtuoPlusCancelSubscriptionPresenter: a new data provider, a view proxy over the binding, the
 * fragment's lifecycleScope and the subscription from the arguments. The layout and background
 * colour reach BaseFragment through overridden properties.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.cancelsubscription

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.briraren.app.core.model.server.UserSubscription
import com.briraren.app.databinding.FragmentVirtuoPlusCancelSubscriptionBinding
import com.briraren.app.databinding.ItemVirtuoPlusPerkCanceledBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BigHeaderable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.VirtuoButton
import com.virtuo.customer.R

class VirtuoPlusCancelSubscriptionFragment : BaseFragment(), BigHeaderable {
    companion object {}

    /**
     * The lookups expect the view inflated from layoutId. Every ID below must exist in it, and its
     * root must be a ConstraintLayout, or the cast at the binding constructor throws
     * ClassCastException.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = VirtuoPlusCancelSubscriptionDataProvider()

        // Binding fails on the first view that cannot be found in the layout
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        // The exception message comes from getResourceName, which gives the package:type/entry
        // form such as the full name for appbar, so a renamed or removed ID is named in the crash.
        val appbar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appbar)
            ?: throw missingView(R.id.appbar)
        val benefitsEndDate = ViewBindings.findChildViewById<TextView>(view, R.id.benefitsEndDate)
            ?: throw missingView(R.id.benefitsEndDate)
        val canceledPerks = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.canceledPerks)
            ?: throw missingView(R.id.canceledPerks)
        val confirmCancellation = ViewBindings.findChildViewById<VirtuoButton>(view, R.id.confirmCancellation)
            ?: throw missingView(R.id.confirmCancellation)
        val discountPercentageView = ViewBindings.findChildViewById<View>(view, R.id.discountPercentage)
            ?: throw missingView(R.id.discountPercentage)
        // The perk rows are included sub-layouts. The found root is bound as an
        // ItemVirtuoPlusPerkCanceledBinding so the proxy can reach its root and perkText, and
        // freeDelivery, freeDeposit and mileageBoost repeat this pattern.
        val discountPercentage = ItemVirtuoPlusPerkCanceledBinding.bind(discountPercentageView)
        val end = ViewBindings.findChildViewById<Guideline>(view, R.id.end)
            ?: throw missingView(R.id.end)
        val freeDeliveryView = ViewBindings.findChildViewById<View>(view, R.id.freeDelivery)
            ?: throw missingView(R.id.freeDelivery)
        val freeDelivery = ItemVirtuoPlusPerkCanceledBinding.bind(freeDeliveryView)
        val freeDepositView = ViewBindings.findChildViewById<View>(view, R.id.freeDeposit)
            ?: throw missingView(R.id.freeDeposit)
        val freeDeposit = ItemVirtuoPlusPerkCanceledBinding.bind(freeDepositView)
        val matToolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, R.id.matToolbar)
            ?: throw missingView(R.id.matToolbar)
        val mileageBoostView = ViewBindings.findChildViewById<View>(view, R.id.mileageBoost)
            ?: throw missingView(R.id.mileageBoost)
        val mileageBoost = ItemVirtuoPlusPerkCanceledBinding.bind(mileageBoostView)
        val remainingCommitment = ViewBindings.findChildViewById<TextView>(view, R.id.remainingCommitment)
            ?: throw missingView(R.id.remainingCommitment)
        val start = ViewBindings.findChildViewById<Guideline>(view, R.id.start)
            ?: throw missingView(R.id.start)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw missingView(R.id.title)

        // Argument order must match the binding constructor's parameters. Several share a type,
        // such as the two Guidelines, the TextViews and the four perk bindings, so a swap would
        // still compile but wire the wrong view.
        val binding = FragmentVirtuoPlusCancelSubscriptionBinding(
            view as ConstraintLayout,
            appbar,
            benefitsEndDate,
            canceledPerks,
            confirmCancellation,
            discountPercentage,
            end,
            freeDelivery,
            freeDeposit,
            matToolbar,
            mileageBoost,
            remainingCommitment,
            start,
            title
        )

        // The subscription is read from the arguments under param_subscription_details and is null
        // when absent, in which case the presenter binds no cancellation details.
        return VirtuoPlusCancelSubscriptionPresenter(
            dataProvider = dataProvider,
            view = VirtuoPlusCancelSubscriptionViewProxy(binding),
            scope = lifecycleScope,
            subscriptionDetails = arguments?.getParcelable<UserSubscription>("param_subscription_details")
        )
    }

    override val layoutId: Int get() {
        return R.layout.fragment_virtuo_plus_cancel_subscription
    }

    override val backgroundColorRes: Int get() {
        return R.color.scrollableWindowBackgroundColor
    }
}
