package com.briraren.app.ui.view

import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.databinding.ViewVirtuoAppbarBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.virtuo.customer.R
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Helps [VirtuoAppBar] by containing some part of this tricky logic. Namely:
 * - [toolbarBackgroundColor] change depending on the app bar Y position.
 * - Moves the toolbar, the subtitle and the search bar along with the scroll offset.
 */
internal class VirtuoAppBarHelper(
    val appBarLayout: AppBarLayout,
    val viewBinding: ViewVirtuoAppbarBinding,
    val searchVisible: Boolean,
    title: String?,
    subtitle: String?,
    @param:ColorInt val toolbarBackgroundColor: Int,
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * Start colour of the background fade; the end colour is toolbarBackgroundColor.
     */
    private val transparentColor = ContextCompat.getColor(viewBinding.root.context, R.color.transparent)

    /**
     * Set only when this helper installs the behaviour; until then every offset change checks
     * again.
     */
    private var behaviorAttached: Boolean = false
    /**
     * Read live, so it is 0 before the bar is laid out.
     */
    val scrollRange: Int get() = appBarLayout.totalScrollRange

    init {
        // Null values leave the views as inflated.
        title?.let(::setTitle)
        subtitle?.let(::setSubtitle)
        with(viewBinding) {
            bigSearchButton.isVisible = searchVisible
            smallSearchButton.isVisible = searchVisible
        }

        // Now handle the offset changes, to move the toolbars
        appBarLayout.addOnOffsetChangedListener(this)
        // With neither subtitle nor search bar nothing scrolls away, so the final background
        // colour is set at once.
        if (!searchVisible) {
            if (viewBinding.toolbarSubtitle.isVisible.not()) {
                viewBinding.fakeToolbarBackground.setBackgroundColor(toolbarBackgroundColor)
            }
        }
    }

    /**
     * Uses appBarLayout rather than the layout argument; difference may be negative, only its size
     * matters.
     */
    override fun onOffsetChanged(layout: AppBarLayout, difference: Int) {
        // The coordinator's layout params may not exist yet during init, so the behaviour is
        // installed lazily here.
        if (
            behaviorAttached.not() &&
            appBarLayout.layoutParams is CoordinatorLayout.LayoutParams
        ) {
            (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
                if (behavior !is ScrollToggleAppBarBehaviour) {
                    // The lambda returns whether scrolling is allowed; false once fakeToolbar's
                    // translation equals scrollRange.
                    behavior = ScrollToggleAppBarBehaviour {
                        // Whether the app bar can currently be scrolled
                        val hasSubtitle = viewBinding.toolbarSubtitle.isVisible
                        val hasSearchBar = viewBinding.bigSearchButton.isVisible
                        // early out if BOTH invisible OR scroll range is 0. Because in that case, neither elements can actually move
                        if (
                            (hasSubtitle || hasSearchBar) && scrollRange > 0f
                        ) {
                            // make sure that the fake toolbar is not already at the translation to hide.
                            scrollRange.toFloat() != viewBinding.fakeToolbar.translationY
                        } else {
                            false
                        }
                    }
                    // we reuse the same layout params.
                    appBarLayout.layoutParams = this
                    // Reassigning the params above makes the parent pick up the new behaviour.
                    behaviorAttached = true
                }
            }
        }

        // The amount scrolled is capped by the scroll range
        val amountScrolled = (abs(difference).takeIf { it <= scrollRange } ?: scrollRange).toFloat()

        // Both stay 0 when scrollRange is 0, so no division by zero happens.
        var firstHalfFraction = 0F
        var secondHalfFraction = 0F

        // With scrollRange 200: scrolled 50 gives 0.5 and 0; scrolled 150 gives 1 and 0.5.
        if (scrollRange != 0) {
            // The first fraction goes from 0 to 1 during the first half of the scroll range.
            firstHalfFraction = min((amountScrolled / (scrollRange / 2)), 1F)
            // The second fraction goes from 0 to 1 during the second half of the scroll range.
            secondHalfFraction =
                max(((amountScrolled - (scrollRange / 2)) / (scrollRange - (scrollRange / 2))), 0F)
        }

        // evaluate color gradually when entering the first part
        val newBackgroundColor: Int =
            if (!searchVisible && viewBinding.toolbarSubtitle.isVisible.not()) {
                toolbarBackgroundColor
            } else {
                ArgbEvaluatorCompat.getInstance().evaluate(
                    firstHalfFraction,
                    transparentColor,
                    toolbarBackgroundColor,
                )
            }

        // Background, separator and small search fade with the first and second fractions
        // respectively.
        with(viewBinding) {
            fakeToolbarBackground.setBackgroundColor(newBackgroundColor)

            // The fake divider should fade in during the first part of the scroll animation.
            fakeToolbarSeparator.alpha = firstHalfFraction
            // Search bar fades in in the second half of the fraction
            smallSearchButton.alpha = secondHalfFraction

            // Specific TRANSLATION with the full amount (negative because goes up)
            val negative = -amountScrolled
            // The positive value here is what the behaviour lambda compares with scrollRange.
            fakeToolbar.translationY = amountScrolled
            toolbarSubtitle.translationY = negative
            bigSearchButton.translationY = negative
        }
    }

    /**
     * Sets the title of our toolbar.
     */
    fun setTitle(toolbarTitle: String) = with(viewBinding) {
        // we need to add a zero width space to allow a line break after the first hyphen
        val newTitle = toolbarTitle.split(" ")
            .map {
                val zeroWidth = "\u200B"
                it.replaceFirst("-", "-$zeroWidth")
            }
            .joinToString(separator = " ")
        viewBinding.toolbarTitle.text = newTitle

        // Measured height is only valid after layout; each call adds another one-shot callback.
        viewBinding.toolbarTitle.doOnNextLayout {
            collapsingToolbar.minimumHeight =
                viewBinding.toolbarTitle.measuredHeight +
                    ((viewBinding.toolbarTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        }
    }

    /**
     * Sets the hint of the search bar.
     */
    fun setSearchHint(searchBarText: String) = with(viewBinding.bigSearchButton) {
        // The plain hint is set first; emphasis is then applied on top.
        hint = SpannableStringBuilder(searchBarText)

        // Emphasize the search text
        VirtuoEmphasizeText.create(
            context = context,
        ).apply {
            setSentence(searchBarText)
            // The emphasis style is set before applyTo runs.
            emphasisAppearance = R.style.TextAppearance_Phoenix_Help_BetaAI
        }.applyTo(this@with)
    }

    /**
     * Sets or clears the subtitle of our toolbar.
     */
    fun setSubtitle(subtitle: String?) = with(viewBinding.toolbarSubtitle) {
        // If present, set it and show it.
        text = subtitle
        // Blank text still gets set, but the view is hidden.
        isVisible = subtitle.isNullOrBlank().not()

        // Same rule as in init: with nothing to scroll away, the final colour shows immediately.
        if (viewBinding.toolbarSubtitle.isVisible.not() && searchVisible.not()) {
            viewBinding.fakeToolbarBackground.setBackgroundColor(toolbarBackgroundColor)
        }
    }
}
