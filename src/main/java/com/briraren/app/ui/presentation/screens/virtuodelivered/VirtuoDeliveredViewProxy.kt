/*
 * Binds the delivered screen's views to its presenter by forwarding two button taps and toggling
 * the call-to-action area with matching bottom padding. It also fills a list with a fixed set of
 * steps. The adapter takes the steps from the enum in declaration order and inflates one step item
 * layout per row. Each row's title and description are set from the step's string resources.
 */
package com.briraren.app.ui.presentation.screens.virtuodelivered

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentVirtuoDeliveredBinding
import com.briraren.app.databinding.ItemHowItWorksStepsBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class VirtuoDeliveredViewProxy(
    val binding: FragmentVirtuoDeliveredBinding,
) : BaseViewProxy<VirtuoDeliveredPresenter>(binding),
    VirtuoDeliveredDef.IView {

    init {
        binding.primaryCtaButton.setOnClickListener {
            // The presenter is nullable, so a tap made while none is attached does nothing.
            presenter?.onDeliveredClicked()
        }

        binding.secondaryCtaButton.setOnClickListener {
            presenter?.onContinueBookingClicked()
        }

        with(binding.stepsRecyclerView) {
            // Inside this block, context is the RecyclerView's own context, which the adapter uses
            // to build its inflater.
            adapter = VirtuoDeliveredStepRecyclerAdapter(context)
            // The 20dp value is converted to pixels before it reaches the decorator.
            val space = AndroidUtil.dpToPx(20)
            addItemDecoration(HorizontalListItemDecorator(space, 0))
            setNestedScrollingEnabled(false)
        }
    }

    override fun setCtaVisible(isVisible: Boolean) {
        binding.ctaLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
        val contentLayout = binding.deliveredContentLayout
        // Only the bottom padding changes, because start, top and end are passed back unchanged.
        // It is dpToPx(100) while the CTA layout is visible and 0 while it is gone.
        val bottomPadding = if (isVisible) AndroidUtil.dpToPx(100).toInt() else 0
        contentLayout.setPaddingRelative(
            contentLayout.paddingStart,
            contentLayout.paddingTop,
            contentLayout.paddingEnd,
            bottomPadding,
        )
    }

    class VirtuoDeliveredStepRecyclerAdapter(
        context: Context,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * The list is read once from the enum, so rows always show Book, Arrival, Start and End in
         * that order.
         */
        val steps: List<VirtuoDeliveredSteps> = VirtuoDeliveredSteps.values().toList()

        override fun getItemCount(): Int = steps.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates this holder type.
            holder as VirtuoDeliveredStepsViewHolder
            val step = steps[position]

            holder.binding.titleTextView.setText(step.titleRes)
            holder.binding.descriptionTextView.setText(step.descriptionRes)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder = VirtuoDeliveredStepsViewHolder(
            ItemHowItWorksStepsBinding.inflate(inflater, parent, false),
        )
    }

    class VirtuoDeliveredStepsViewHolder(
        val binding: ItemHowItWorksStepsBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    enum class VirtuoDeliveredSteps(
        val titleRes: Int,
        val descriptionRes: Int,
    ) {
        /**
         * The order of these constants sets the order in which the rows are shown.
         */
        Book(R.string.delivered_steps_book_title, R.string.delivered_steps_book_description),
        Arrival(R.string.delivered_steps_arrival_title, R.string.delivered_steps_arrival_description),
        Start(R.string.delivered_steps_start_title, R.string.delivered_steps_start_description),
        End(R.string.delivered_steps_end_title, R.string.delivered_steps_end_description),
    }
}
