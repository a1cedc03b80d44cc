/*
 * Builds the subscription screen's presenter from the inflated layout. createPresenter binds each
 * required child view into a binding object and wraps that binding in a view proxy. It passes the
 * proxy, a new data provider and the fragment's lifecycle scope to the presenter. The fragment
 * also supplies the layout and background color its base class uses.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.subscription

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.ChipGroup
import com.briraren.app.databinding.FragmentVirtuoPlusSubscriptionBinding
import com.briraren.app.databinding.ItemCardBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BigHeaderable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.VirtuoButton
import com.virtuo.customer.R

class VirtuoPlusSubscriptionFragment : BaseFragment(), BigHeaderable {
    /**
     * Builds a fresh provider, proxy and presenter on each call. The root is cast to MotionLayout,
     * so a layout whose root has another type throws ClassCastException here.
     */
    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Every child view is required; a missing one fails with its resource name
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // lifecycleScope becomes the presenter's coroutineScope, so coroutines launched there are
        // cancelled when this fragment's lifecycle ends.
        return VirtuoPlusSubscriptionPresenter(
            VirtuoPlusSubscriptionDataProvider(),
            VirtuoPlusSubscriptionViewProxy(
                FragmentVirtuoPlusSubscriptionBinding(
                    view as MotionLayout,
                    findRequiredView<AppBarLayout>(R.id.appbar),
                    findRequiredView<View>(R.id.backgroundGradient),
                    findRequiredView<ImageView>(R.id.calendarIcon),
                    findRequiredView<TextView>(R.id.commitmentInfo),
                    findRequiredView<VirtuoButton>(R.id.confirm),
                    ItemCardBinding.bind(findRequiredView<View>(R.id.creditCardItem)),
                    findRequiredView<TextView>(R.id.currentDate),
                    findRequiredView<Guideline>(R.id.end),
                    findRequiredView<MaterialToolbar>(R.id.matToolbar),
                    findRequiredView<Space>(R.id.overlapSpace),
                    findRequiredView<NestedScrollView>(R.id.scrollingContent),
                    findRequiredView<Guideline>(R.id.start),
                    findRequiredView<MaterialCardView>(R.id.subscriptionDetails),
                    findRequiredView<TextView>(R.id.subscriptionHeader),
                    findRequiredView<TextView>(R.id.subscriptionName),
                    findRequiredView<TextView>(R.id.subscriptionPrice),
                    findRequiredView<ChipGroup>(R.id.termsGroup),
                    findRequiredView<TextView>(R.id.terms_textview),
                )
            ),
            lifecycleScope
        )
    }

    /**
     * This layout must contain every id looked up in createPresenter, or presenter creation
     * throws.
     */
    @get:LayoutRes
    override val layoutId: Int
        get() = R.layout.fragment_virtuo_plus_subscription

    /**
     * Background color shown behind the scrolling content of this screen.
     */
    @get:ColorRes
    override val backgroundColorRes: Int
        get() = R.color.scrollableWindowBackgroundColor
}
