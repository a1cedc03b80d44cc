/*
 * Binds the business screen's views. Its constructor attaches click listeners to the book-a-car
 * and close buttons and fills a list with two benefit cards. Both listeners are instances of one
 * class that receive this proxy and are told apart by an index. The nested adapter holds a fixed
 * list of V4BEmployeeCompanyBenefit values, and each bind sets a card's title and joins that
 * card's item strings into one description.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusiness

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentVirtuoForBusinessBinding
import com.briraren.app.databinding.ItemHowItWorksStepsBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessDef.IPresenter
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import business.VirtuoForBusinessClickListener

class VirtuoForBusinessViewProxy(viewBinding: FragmentVirtuoForBusinessBinding) :
    BaseViewProxy<IPresenter>(viewBinding) {

    init {

        viewBinding.apply {

            // The listener dispatches on its index: 0 for "book a car", 1 for "close"
            this.bookACar.setOnClickListener(VirtuoForBusinessClickListener(this@VirtuoForBusinessViewProxy, 0))
            this.close.setOnClickListener(VirtuoForBusinessClickListener(this@VirtuoForBusinessViewProxy, 1))

            this.howItWorksStepsContainer.apply {
                // The context here is the RecyclerView's own, since apply makes it the receiver.
                adapter = VirtuoForBusinessBenefitsRecyclerAdapter(context)

                // toInt truncates the pixel value returned for 20, so 52.5 would become 52.
                addItemDecoration(HorizontalListItemDecorator(AndroidUtil.dpToPx(20).toInt()))
                // Stops the list from taking part in nested scrolling with a scrolling parent.
                isNestedScrollingEnabled = false
            }
        }
    }

    class VirtuoForBusinessBenefitsRecyclerAdapter(context: Context) :
        RecyclerView.Adapter<VirtuoForBusinessBenefitsViewHolder>() {

        private val inflater = LayoutInflater.from(context)
        /**
         * Fixed content of two cards, employees with five items and companies with four, so
         * getItemCount returns 2.
         */
        private val benefits = listOf(
            V4BEmployeeCompanyBenefit(
                R.string.virtuo_for_business_employees,
                listOf(
                    R.string.virtuo_for_business_employees_item1,
                    R.string.virtuo_for_business_employees_item2,
                    R.string.virtuo_for_business_employees_item3,
                    R.string.virtuo_for_business_employees_item4,
                    R.string.virtuo_for_business_employees_item5,
                )
            ),
            V4BEmployeeCompanyBenefit(
                R.string.virtuo_for_business_companies,
                listOf(
                    R.string.virtuo_for_business_companies_item1,
                    R.string.virtuo_for_business_companies_item2,
                    R.string.virtuo_for_business_companies_item3,
                    R.string.virtuo_for_business_companies_item4,
                )
            ),
        )

        override fun getItemCount(): Int = benefits.size

        override fun onBindViewHolder(holder: VirtuoForBusinessBenefitsViewHolder, position: Int) {

            val benefit = benefits[position]

            holder.binding.apply {
                this.title.setText(benefit.titleResId)
                // Each item resource is turned into text with the holder's context and separated
                // by a blank line, so five items give four "\n\n" separators.
                this.stepDescription.text = benefit.itemsResId.joinToString("\n\n") { holder.itemView.context.getString(it) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VirtuoForBusinessBenefitsViewHolder {
            // attachToParent is false because RecyclerView adds item views to itself.
            val binding = ItemHowItWorksStepsBinding.inflate(inflater, parent, false)
            return VirtuoForBusinessBenefitsViewHolder(binding)
        }
    }

    class VirtuoForBusinessBenefitsViewHolder(val binding: ItemHowItWorksStepsBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Pairs a title string resource with the ordered string resources shown under it.
     */
    data class V4BEmployeeCompanyBenefit(val titleResId: Int, val itemsResId: List<Int>)
}
