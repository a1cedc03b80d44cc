/*
 * Binds the landing presenter to the summary layout. The init block wires the close, dismiss and
 * subscribe buttons to the presenter, and sets a separator and the question adapter on the list.
 * showSummary fills the headers, shows each perk row only when its perk applies, and hides the
 * questions section when there are none. The adapter gets this proxy as its interaction callback,
 * so row taps return through onQuestionClick to presenter.showQuestion.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.landing

import android.view.View

import androidx.core.content.ContextCompat

import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentVirtuoPlusSummaryBinding
import com.briraren.app.ui.decorator.VerticaListSeparator
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * The proxy that bridges the representation of the [VirtuoPlusLandingDef] interface to the
 * fragment designed for this purpose.
 */
internal class VirtuoPlusLandingViewProxy(
    viewBinding: FragmentVirtuoPlusSummaryBinding
) : BaseViewProxy<VirtuoPlusLandingDef.IPresenter>(viewBinding),
    VirtuoPlusLandingDef.IView,
    VirtuoPlusLandingInteraction {
    
    private val binding = viewBinding
    /**
     * Passing this as the VirtuoPlusLandingInteraction routes question row taps back to
     * onQuestionClick.
     */
    private val adapter: HelpThemeListAdapter = HelpThemeListAdapter(context, this)
    
    init {
        /** dismiss the view, [close] button and the [dismiss] button are synonyms */
        val dismissCta: (View) -> Unit = { presenter.close() }
        binding.close.setOnClickListener(dismissCta)
        binding.dismiss.setOnClickListener(dismissCta)
        binding.popularQuestions.apply {
            // Draws a 1dp line in the graySeparator colour between question rows.
            addItemDecoration(
                VerticaListSeparator(
                    color = ContextCompat.getColor(context, R.color.graySeparator),
                    size = AndroidUtil.dpToPx(1)
                )
            )
            // The qualified this is needed because inside apply a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@VirtuoPlusLandingViewProxy.adapter
        }
        binding.subscribe.setOnClickListener {
            // Goes straight to refreshContent, the same path onSubscribeClicked takes.
            presenter.refreshContent()
        }
    }

    /** @see VirtuoPlusLandingDef.IView.setLoading */
    override fun setLoading(loading: Boolean) {
        // Disabling the button while loading keeps a second tap from starting another eligibility
        // check.
        binding.subscribe.isEnabled = !loading
    }

    /** @see VirtuoPlusLandingDef.IView.showSummary */
    override fun showSummary(
        isContextualSubscription: Boolean,
        price: String,
        numberOfMonths: Int,
        perks: Init.SubscriptionBenefits,
        questions: List<Init.Question>
    ) {
        binding.titleChip.apply {
            visibility = if (isContextualSubscription) View.VISIBLE else View.GONE
        }
        
        /** bind data from arguments to UI */
        binding.headerSubtitle.text = context.getString(R.string.virtuo_plus_landing_page_subtitle, price)
        // The expanded and collapsed headers are filled with the same price and month count.
        binding.headerSmallText.text = context.getString(R.string.virtuo_plus_landing_page_description, numberOfMonths)
        binding.headerTitleCollapsed.text = context.getString(R.string.virtuo_plus_landing_page_title_collapsed, price)
        binding.headerSmallTextCollapsed.text = context.getString(R.string.virtuo_plus_landing_page_description, numberOfMonths)
        binding.discountPercentage.root.apply {
            // discount is a fraction: 0.15 gives (0.15 * 100).toInt() = 15, and toInt() drops any
            // fractional remainder.
            visibility = if (perks.discount != 0.0) View.VISIBLE else View.GONE
        }
        binding.discountPercentage.perkText.text =
            context.getString(R.string.virtuo_plus_landing_page_perks_description_discount, (perks.discount * 100).toInt())
        binding.mileageBoost.root.apply {
            // A mileageBoost of 0 hides the row, but its text is still formatted through the
            // presenter.
            visibility = if (perks.mileageBoost != 0) View.VISIBLE else View.GONE
        }
        binding.mileageBoost.perkText.text =
            context.getString(R.string.virtuo_plus_landing_page_perks_description_mileage, presenter.formatMileage(perks.mileageBoost))
        binding.freeDelivery.root.apply {
            visibility = if (perks.freeDelivery) View.VISIBLE else View.GONE
        }
        binding.freeDelivery.perkText.apply {
            setText(R.string.virtuo_plus_landing_page_perks_description_delivery)
        }
        binding.freeDeposit.root.apply {
            visibility = if (perks.freeDeposit) View.VISIBLE else View.GONE
        }
        binding.freeDeposit.perkText.apply {
            setText(R.string.virtuo_plus_landing_page_perks_description_deposit)
        }
        // The header and the card are hidden together for an empty list, and the adapter still
        // receives that empty list.
        binding.popularQuestionsHeader.visibility = if (questions.isNotEmpty()) View.VISIBLE else View.GONE
        binding.popularQuestionsCard.visibility = if (questions.isNotEmpty()) View.VISIBLE else View.GONE
        
        /** bind [questions] to the recyclerview */
        adapter.submitList(questions)
    }

    /** @see VirtuoPlusLandingInteraction.onQuestionClick */
    override fun onQuestionClick(question: Init.Question) {
        // Forwards the tap to the presenter, which logs it and opens the question.
        presenter.showQuestion(question)
    }
}
