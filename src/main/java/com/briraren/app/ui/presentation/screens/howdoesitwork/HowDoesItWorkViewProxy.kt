/*
 * Shows the how-it-works screen: the init block wires the two buttons to click listeners and fills
 * a horizontal step list whose adapter builds one row per enum step. The adapter has a single row
 * type, so creating and binding rows both use BookingStepsViewHolder, and the enum's declaration
 * order is the order in which the steps appear.
 */
package com.briraren.app.ui.presentation.screens.howdoesitwork

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentHowDoesItWorkBinding
import com.briraren.app.databinding.ItemHowItWorksStepsBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class HowDoesItWorkViewProxy(viewBinding: FragmentHowDoesItWorkBinding) : BaseViewProxy<HowDoesItWorkDef.IPresenter>(viewBinding), HowDoesItWorkDef.IView {

    init {
        // Close goes back; next opens the location search (app/ui/howdoesitwork/HowDoesItWorkClickListener).
        viewBinding.closeButton.setOnClickListener(app.ui.howdoesitwork.HowDoesItWorkClickListener(this, 1))

        // Same listener class as the close button, told apart only by its integer argument.
        viewBinding.nextButton.setOnClickListener(app.ui.howdoesitwork.HowDoesItWorkClickListener(this, 0))

        viewBinding.stepsRecyclerView.apply {
            adapter = HowDoesItWorkStepRecyclerAdapter(context)
            // Spacing is 20 dp converted to pixels and truncated to a whole pixel count for the
            // decorator.
            addItemDecoration(HorizontalListItemDecorator(AndroidUtil.dpToPx(20).toInt(), 0))
            // Keeps the list out of nested scrolling with any scrolling parent.
            isNestedScrollingEnabled = false
        }
    }

    class BookingStepsViewHolder(val binding: ItemHowItWorksStepsBinding) : RecyclerView.ViewHolder(binding.rootLayout)

    enum class HowItWorksBookingSteps(@StringRes val titleResId: Int, @StringRes val descriptionResId: Int) {
        Book(R.string.how_it_works_steps_book_title, R.string.how_it_works_steps_book_description),
        Start(R.string.how_it_works_steps_start_title, R.string.how_it_works_steps_start_description),
        End(R.string.how_it_works_steps_end_title, R.string.how_it_works_steps_end_description);
    }

    class HowDoesItWorkStepRecyclerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val inflater = LayoutInflater.from(context)

        /**
         * values() returns declaration order, so the rows appear as Book, Start, End and the count
         * is three.
         */
        val steps = HowItWorksBookingSteps.values().toList()

        override fun getItemCount() = steps.count()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BookingStepsViewHolder(ItemHowItWorksStepsBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as BookingStepsViewHolder).let {
                steps[position].let { step ->
                    it.binding.titleText.setText(step.titleResId)
                    it.binding.descriptionText.setText(step.descriptionResId)
                }
            }
        }
    }
}
