/*
 * Binds the offset screen layout and lists the projects in a RecyclerView. The adapter and its
 * holders keep this proxy as their interaction object and cast it back to reach the presenter and
 * its data provider. They use it to price each row and to start an offset when a row or its button
 * is tapped. The close button logs a no-interest event and calls onPaymentComplete, and the
 * explanation button adds the explanation fragment.
 */
package com.briraren.app.ui.presentation.screens.sollalor

import com.briraren.app.ui.presentation.screens.carbonoffsetexplanation.SollaLorExplanationFragment
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.SollaLorProject
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.databinding.FragmentSollaLorBinding
import com.briraren.app.databinding.ItemSollaLorProjectBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SollaLorViewProxy(
    viewBinding: FragmentSollaLorBinding
) : BaseViewProxy<SollaLorDef.IPresenter>(viewBinding), SollaLorDef.IView, SollaLorProjectListInteraction {

    val binding: FragmentSollaLorBinding = viewBinding

    class SollaLorStepsViewHolder(
        viewBinding: ItemSollaLorProjectBinding,
        interactionInterface: SollaLorProjectListInteraction
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        val binding: ItemSollaLorProjectBinding = viewBinding
        /**
         * Always the owning proxy in this file; the price and click code casts it to
         * SollaLorViewProxy, and that cast would throw for any other implementation.
         */
        val interaction: SollaLorProjectListInteraction = interactionInterface

        companion object {
            /**
             * The only view type, also passed to ViewClickListener as its callback index.
             */
            const val VIEW_TYPE: Int = 0
        }
    }


    class SollaLorStepRecyclerAdapter(
        context: Context,
        interactionInterface: SollaLorProjectListInteraction
    ) : RecyclerView.Adapter<SollaLorStepsViewHolder>() {
        val interaction: SollaLorProjectListInteraction = interactionInterface
        private val inflater: LayoutInflater = LayoutInflater.from(context)
        /**
         * Replaced as a whole by SollaLorPresenter.setProjectList, which diffs the old rows
         * against the new ones before dispatching updates.
         */
        val items = arrayListOf<SollaLorProject>()

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): SollaLorStepsViewHolder {

            return SollaLorStepsViewHolder(
                viewBinding = ItemSollaLorProjectBinding.inflate(inflater, parent, false),
                interactionInterface = interaction
            )
        }

        /**
         * Runs for each bound row; both click listeners are created again on every bind and
         * capture this row's project.
         */
        override fun onBindViewHolder(holder: SollaLorStepsViewHolder, position: Int) {
            val project = items[position]

            holder.binding.apply {

                title.text = project.title
                // Every row shows the same price, taken from the booking's sollaLor price rather
                // than from the project. A missing booking or price becomes 0, and the currency is
                // passed as null when there is no booking.
                cta.text = holder.itemView.context.getString(
                    R.string.home_services_carbon_offset_call_to_action,
                    PriceUtil.formatCurrency(
                        (((with(holder.interaction as SollaLorViewProxy){
                            ((this.presenter as SollaLorPresenter).dataProvider as SollaLorDataProvider)
                        }).run {
                            getBooking()?.sollaLor?.price
                        }.let {
                            return@let it
                        }) ?: 0),
                        (with(holder.interaction as SollaLorViewProxy){
                            ((this.presenter as SollaLorPresenter).dataProvider as SollaLorDataProvider)
                        }).run {
                            getBooking()?.let {
                                it.currency
                            }
                        }

                    )
                )
            }
            // The row and its call-to-action button get identical handlers. A tap does nothing
            // while isLoadingVisible is true. Otherwise it sets navigation visible, logs an
            // interest event, stores the project on the presenter and then calls
            // offsetWithProject.
            holder.itemView.setOnClickListener(ViewClickListener({
                with(holder) {
                    with(interaction as SollaLorViewProxy) {
                        with(this.presenter as SollaLorPresenter) {
                            if(!this.isLoadingVisible()) {
                                this.setNavigationVisible(true)
                                analyticsManager.trackEvent(
                                    AnalyticsEvent("Interest_Offset")
                                )
                                this.selectedProject = project

                                with(this.dataProvider as SollaLorDataProvider) {
                                    offsetWithProject(project)
                                }
                            }
                        }
                    }
                }
            }, SollaLorStepsViewHolder.VIEW_TYPE))
            holder.binding.cta.setOnClickListener(ViewClickListener({
                with(holder) {
                    with(interaction as SollaLorViewProxy) {
                        with(this.presenter as SollaLorPresenter) {
                            if(!this.isLoadingVisible()) {
                                this.setNavigationVisible(true)
                                analyticsManager.trackEvent(
                                    AnalyticsEvent("Interest_Offset")
                                )
                                this.selectedProject = project

                                with(this.dataProvider as SollaLorDataProvider) {
                                    offsetWithProject(project)
                                }
                            }
                        }
                    }
                }
            }, SollaLorStepsViewHolder.VIEW_TYPE))
        }
    }

    /**
     * Declared before the init block, so it is already built when init attaches it to the list;
     * property initializers and init blocks run in source order.
     */
    val adapter = SollaLorStepRecyclerAdapter(context, this)

    init {
        // Logs a no-interest event and then calls onPaymentComplete, which only refreshes
        // bookings.
        binding.close.setOnClickListener {
            with(presenter as SollaLorPresenter) {
                analyticsManager.trackEvent(
                    AnalyticsEvent("No_Interest_Offset")
                )
                onPaymentComplete()
            }
        }

        this.binding.recyclerView.apply {
            adapter = this@SollaLorViewProxy.adapter
            // Converts 10 dp of spacing to whole pixels for the item decorator.
            addItemDecoration( HorizontalListItemDecorator(AndroidUtil.dpToPx(10).toInt()))
            isNestedScrollingEnabled = false
        }

        binding.sollaLorExplanation.setOnClickListener {
            with(this.presenter as SollaLorPresenter) {
                this.setNavigationVisible(false)
                with(this.dataProvider as SollaLorDataProvider) {
                    analyticsManager.trackEvent(
                        AnalyticsEvent("Offset_Explanation")
                    )
                    // The explanation screen opens over this one.
                    addFragment(SollaLorExplanationFragment(), false)
                }
            }
        }

    }
}
