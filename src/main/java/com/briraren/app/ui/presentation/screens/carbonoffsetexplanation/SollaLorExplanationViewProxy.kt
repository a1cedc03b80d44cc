/*
 * Drives a screen that explains its topic through two fixed lists, neither with item click
 * handling, and an optional bottom call-to-action. The constructor wires the back and CTA buttons
 * to one listener type distinguished by an integer. It also attaches two adapters whose contents
 * come entirely from enums, so nothing is fed in at run time. setCtaVisible is the only method
 * that changes the layout afterwards, showing or hiding the CTA and adjusting the scroll content's
 * bottom padding to match.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetexplanation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import carbonoffsetlisteners.SollaLorClickListener
import com.google.android.material.imageview.ShapeableImageView
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentSollaLorExplanationBinding
import com.briraren.app.databinding.ItemSollaLorInitiativeBinding
import com.briraren.app.databinding.ItemHowItWorksStepsBinding
import com.briraren.app.ui.decorator.HorizontalListItemDecorator
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class SollaLorExplanationViewProxy(
    viewBinding: FragmentSollaLorExplanationBinding
) : BaseViewProxy<SollaLorExplanationDef.IPresenter>(viewBinding), SollaLorExplanationDef.IView {
    /**
     * Kept as a field so setCtaVisible can reach the views after construction.
     */
    val binding = viewBinding

    init {
        // Both buttons use the same listener class; the second argument, 0 for back and 1 for the
        // CTA, is what tells the two apart.
        binding.backButton.setOnClickListener(SollaLorClickListener(this, 0))
        binding.ctaButton.setOnClickListener(SollaLorClickListener(this, 1))

        // Each list gets a 20 dp spacing decorator converted to pixels, and nested scrolling is
        // turned off so the RecyclerView does not take part in nested scrolling with an enclosing
        // scrolling parent.
        binding.stepsList.apply {
            adapter = HowSollaLorWorksRecyclerAdapter(context)
            val spaceAround = AndroidUtil.dpToPx(20)
            addItemDecoration(HorizontalListItemDecorator(spaceAround, 0))
            isNestedScrollingEnabled = false
        }

        binding.initiativesList.apply {
            adapter = SollaLorInitiativesRecyclerAdapter(context)
            val spaceAround = AndroidUtil.dpToPx(20)
            addItemDecoration(HorizontalListItemDecorator(spaceAround, 0))
            isNestedScrollingEnabled = false
        }
    }

    fun setCtaVisible(visible: Boolean) {
        // The padding is set on every call, so hiding the CTA clears it back to 0 and showing it
        // sets dpToPx(100) converted to Int; calling it twice with the same value changes nothing.
        binding.ctaLayout.isVisible = visible
        // Reserve bottom space for the CTA layout while it is shown
        binding.scrollableContentLayout.updatePaddingRelative(
            bottom = if (visible) AndroidUtil.dpToPx(100).toInt() else 0
        )
    }

    class HowSollaLorWorksRecyclerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val inflater = LayoutInflater.from(context)

        /**
         * values() lists the enum in declaration order, so position 0 is Step1 and getItemCount
         * returns 2.
         */
        val steps = HowSollaLorWorksSteps.values().toList()

        enum class HowSollaLorWorksSteps(val stepNumber: String, @StringRes val descriptionResId: Int) {
            Step1("1.", R.string.what_is_carbon_offsetting_how_it_works_1_description),
            Step2("2.", R.string.what_is_carbon_offsetting_how_it_works_2_description)
        }

        override fun getItemCount() = steps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            SollaLorStepsViewHolder(
                ItemHowItWorksStepsBinding.inflate(inflater, parent, false)
            )

        /**
         * The cast holds because onCreateViewHolder only returns SollaLorStepsViewHolder; with a
         * single view type, position indexes steps directly.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SollaLorStepsViewHolder).binding.apply {
                val currentStep = steps[position]
                stepNumber.text = currentStep.stepNumber
                description.setText(currentStep.descriptionResId)
            }
        }

        class SollaLorStepsViewHolder(viewBinding: ItemHowItWorksStepsBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val binding = viewBinding
        }
    }

    class SollaLorInitiativesRecyclerAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val inflater = LayoutInflater.from(context)

        /**
         * Five initiatives in declaration order; position 2, for example, binds Initiative3's
         * picture and description.
         */
        val initiatives = CarbonOffsetinitiatives.values().toList()

        enum class CarbonOffsetinitiatives(@DrawableRes val projectPictureResId: Int, @StringRes val descriptionResId: Int) {
            Initiative1(
                R.drawable.carbon_offset_initiative_wasteland,
                R.string.what_is_carbon_offsetting_initiatives_1_description
            ),
            Initiative2(
                R.drawable.carbon_offset_initiative_bee,
                R.string.what_is_carbon_offsetting_initiatives_2_description
            ),
            Initiative3(
                R.drawable.carbon_offset_initiative_fisheries,
                R.string.what_is_carbon_offsetting_initiatives_3_description
            ),
            Initiative4(
                R.drawable.carbon_offset_initiative_glasgow,
                R.string.what_is_carbon_offsetting_initiatives_4_description
            ),
            Initiative5(
                R.drawable.carbon_offset_initiative_turbines,
                R.string.what_is_carbon_offsetting_initiatives_5_description
            )
        }

        override fun getItemCount() = initiatives.size

        /**
         * Inflates the item layout, then checks image and stepDescription in that order before
         * binding, with missingId tracking the pending lookup so a missing view is named in the
         * exception; viewType is ignored because all items share one layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = inflater.inflate(R.layout.item_carbon_offset_initiative, parent, false)
            var missingId = com.appsflyer.R.id.image
            val image = ViewBindings.findChildViewById<ShapeableImageView>(view, com.appsflyer.R.id.image)
            if (image != null) {
                missingId = R.id.stepDescription
                val stepDescription = ViewBindings.findChildViewById<TextView>(view, R.id.stepDescription)
                if (stepDescription != null) {
                    val binding = ItemSollaLorInitiativeBinding.bind(view)
                    return SollaLorInitiativeViewHolder(binding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        /**
         * The cast matches because onCreateViewHolder only ever returns
         * SollaLorInitiativeViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as SollaLorInitiativeViewHolder).binding.apply {
                // position comes from RecyclerView and stays below getItemCount, so it runs from 0
                // to 4 here.
                val currentInitiative = initiatives[position]

                image.setImageResource(currentInitiative.projectPictureResId)
                stepDescription.setText(currentInitiative.descriptionResId)
            }
        }

        class SollaLorInitiativeViewHolder(viewBinding: ItemSollaLorInitiativeBinding) : RecyclerView.ViewHolder(viewBinding.root) {
            val binding = viewBinding
        }
    }
}
