/*
 * Binds the credit screen layout: a paged credit list, an inbox list and a referral card. Actions
 * go back to the presenter, which is cast to CreditPresenter for calls outside the interface. A
 * scroll listener asks the provider for more credits near the end of the list, guarded by the
 * loading and allLoaded flags. hideReferralView rebuilds the list from the merged status and sets
 * allLoaded once every counted credit is present. Both lists are refreshed with DiffUtil against
 * the adapter's own backing list.
 */
package com.briraren.app.ui.presentation.screens.credit

import com.briraren.app.ui.presentation.screens.webview.WebviewFragment
import com.briraren.app.core.manager.AnalyticsEvent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.AllCreditStatus
import com.briraren.app.databinding.FragmentCreditBinding
import com.briraren.app.ui.util.SimpleDiffUtilCallback
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.leanplum.LeanplumInboxMessage
import com.virtuo.customer.R

class CreditViewProxy(
    viewBinding: FragmentCreditBinding
) : BaseViewProxy<CreditDef.IPresenter>(viewBinding), CreditDef.IView, CreditAdapterInteractionInterface, InboxAdapterInteractionInterface {

    private val binding = viewBinding
    private val creditAdapter = CreditAdapter(context, this)
    private val inboxAdapter = InboxAdapter(context, this)

    /**
     * Starts true, so no page is requested until the item count has passed
     * previousTotal.
     */
    private var loading: Boolean = true
    /**
     * A new page is requested when the last visible position is within this many items of the end.
     */
    private val visibleThreshold = 5

    /**
     * Set by hideReferralView once both lists match their counts; nothing here sets it back to
     * false, so paging stops for good.
     */
    private var allLoaded: Boolean = false

    private var previousTotal: Int = 0
    private var visibleItemCount: Int = 0
    private var lastVisibleItem: Int = 0

    init {
        binding.matToolbar.setOnMenuItemClickListener {
            presenter.onBackPressed()
            // Returning true marks the menu click as handled.
            true
        }
        binding.inboxRecyclerView.adapter = inboxAdapter
        binding.recyclerView.adapter = creditAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                visibleItemCount = recyclerView.childCount
                val lm = recyclerView.layoutManager
                // Only a LinearLayoutManager gives the last visible position, so any other layout
                // manager turns paging off.
                if (lm !is LinearLayoutManager) return
                lastVisibleItem = lm.findLastVisibleItemPosition()
                val totalItemCount = lm.itemCount
                if (loading) {
                    // The previous request counts as finished once the item count moves
                    // beyond the one recorded for it.
                    if (totalItemCount > previousTotal) {
                        loading = false
                        previousTotal = totalItemCount
                    }
                }
                // Example: with 20 items and position 15 last visible, 20 <= 15 + 5, so one
                // request goes out, and loading blocks further ones until the count grows past 20.
                if (!allLoaded && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true
                    (presenter as CreditPresenter).provider.loadCredits()
                }
            }
        })

        binding.referralCTA.setOnClickListener {
            val presenter = presenter as CreditPresenter
            presenter.analyticsManager.track(AnalyticsEvent("referral_credit_rental"))
            presenter.pushFragment(WebviewFragment.newReferralInstance(), false)
        }
    }

    override fun formatAmount(amount: Int, currency: String) : String {
        val presenter = presenter as CreditPresenter
        return presenter.formatPrice(amount, currency)
    }

    override fun updateInbox(inbox: MutableList<LeanplumInboxMessage>) {
        val adapter = inboxAdapter
        val items = adapter.items
        // The diff is taken against the old contents before they are replaced and is then
        // dispatched, so the adapter gets item-level change notifications.
        val result = DiffUtil.calculateDiff(SimpleDiffUtilCallback(items, inbox))
        items.clear()
        items.addAll(inbox)
        result.dispatchUpdatesTo(adapter)
        // An empty inbox hides its whole section.
        binding.inboxView.visibility = if (inbox.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showReferralView(amount: String) {
        binding.referralContent.visibility = View.VISIBLE
        binding.referralCard.alpha = 1.0f
        // The referral state always shows a zero balance in the user's default currency.
        binding.balanceTextView.setText((presenter as CreditPresenter).formatPrice(0, null))
        val emphasizeText = VirtuoEmphasizeText.from(context)
        emphasizeText.setFormattedResource(R.string.credit_referral_description, amount)
        emphasizeText.setEmphasized(false)
        emphasizeText.applyTo(binding.referralSubtitle)
    }

    override fun hideReferralView(allCreditsStatus: AllCreditStatus) {
        binding.referralContent.visibility = View.GONE
        binding.referralCard.alpha = 0.0f
        binding.balanceTextView.setText((presenter as CreditPresenter).formatPrice(allCreditsStatus.amount, null))

        // Example: two active and no inactive credits give an active header followed by two active
        // rows; a section with no credits gets no header.
        val newItems = ArrayList<CreditListElement>()
        if (allCreditsStatus.activeCredits.isNotEmpty()) {
            newItems.add(CreditListElement.Header(R.string.credits_section_active))
            for (credit in allCreditsStatus.activeCredits) {
                newItems.add(CreditListElement.Credit(credit, true))
            }
        }
        if (allCreditsStatus.inactiveCredits.isNotEmpty()) {
            newItems.add(CreditListElement.Header(R.string.credits_section_inactive))
            for (credit in allCreditsStatus.inactiveCredits) {
                newItems.add(CreditListElement.Credit(credit, false))
            }
        }
        // Every credit has been fetched once both lists hold their full count
        if (allCreditsStatus.activeCreditsCount == allCreditsStatus.activeCredits.size &&
            allCreditsStatus.inactiveCreditsCount == allCreditsStatus.inactiveCredits.size
        ) {
            allLoaded = true
        }

        val items = creditAdapter.elements
        // Same order as in updateInbox: diff first, then swap the contents, then dispatch.
        val result = DiffUtil.calculateDiff(SimpleDiffUtilCallback(items, newItems))
        items.clear()
        items.addAll(newItems)
        result.dispatchUpdatesTo(creditAdapter)
    }
}
