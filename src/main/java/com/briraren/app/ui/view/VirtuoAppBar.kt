package com.briraren.app.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.R.styleable
import com.briraren.app.databinding.ViewVirtuoAppbarBinding
import com.virtuo.customer.R

/**
 * An extension of the [AppBarLayout] for the app.
 * It provides mechanisms for advanced configuration of the app bar layout.
 */
class VirtuoAppBar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) :
    AppBarLayout(ctx, attrs, 0) {
    /**
     * Inflated with this bar as parent, and declared before init, which reads it.
     */
    internal val binding: ViewVirtuoAppbarBinding =
        ViewVirtuoAppbarBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Assigned inside the try below, so any exception while reading attributes fails construction.
     */
    private val helper: VirtuoAppBarHelper

    init {
        // in this purpose, I need the attributes, and it's okay if they are null
        context.obtainStyledAttributes(
            attrs,
            com.briraren.app.R.styleable.VirtuoAppBar,
            0, 0
        )
            .apply {
                // The finally recycles the TypedArray even if building the helper throws.
                try {
                    // Used when the bar's background colour attribute is not set.
                    val defaultAppBarBackground =
                        ContextCompat.getColor(context, R.color.baseWindowBackgroundColor)
                    // Every flag defaults to false, hidden.
                    val isBackVisible = getBoolean(
                        styleable.VirtuoAppBar_backVisible,
                        false
                    )
                    val isCloseIconVisible = getBoolean(
                        styleable.VirtuoAppBar_closeVisible,
                        false
                    )
                    val isSearchBarVisible = getBoolean(
                        styleable.VirtuoAppBar_searchBarVisible,
                        false
                    )
                    // Null when unset; the helper then leaves the inflated title and subtitle
                    // untouched.
                    val toolbarTitle = getString(styleable.VirtuoAppBar_toolbarTitle)
                    val toolbarSubtitle = getString(styleable.VirtuoAppBar_toolbarSubtitle)
                    val toolbarBackgroundColor =
                        getColor(styleable.VirtuoAppBar_appBarBackground, defaultAppBarBackground)

                    // The helper registers itself as offset listener and applies title, subtitle
                    // and search visibility.
                    helper = VirtuoAppBarHelper(
                        this@VirtuoAppBar,
                        binding,
                        isSearchBarVisible,
                        toolbarTitle,
                        toolbarSubtitle,
                        toolbarBackgroundColor,
                    )
                    binding.backIcon.isVisible = isBackVisible
                    binding.closeIcon.isVisible = isCloseIconVisible
                } finally {
                    recycle()
                }
            }
    }

    /**
     * Set back button visibility.
     */
    fun setBackVisible(value: Boolean) {
        binding.backIcon.isVisible = value
    }

    /**
     * Set close button visibility.
     */
    fun setCloseVisible(value: Boolean) {
        binding.closeIcon.isVisible = value
    }

    /**
     * Hooks a click listener on the back button.
     */
    fun setOnBackClickListener(listener: (View.() -> Unit)?) {
        // A null listener clears the click listener; otherwise the clicked view is the lambda's
        // receiver.
        binding.backIcon.setOnClickListener(listener?.let { onClick -> View.OnClickListener { onClick(it) } })
    }

    /**
     * Hooks a click listener on the close button.
     */
    fun setOnCloseClickListener(listener: (View.() -> Unit)?) {
        binding.closeIcon.setOnClickListener(listener?.let { onClick -> View.OnClickListener { onClick(it) } })
    }

    /**
     * Hooks a click listener on the search bar.
     */
    fun setOnSearchClickListener(listener: (View.() -> Unit)?) {
        binding.bigSearchButton.setOnClickListener(listener?.let { onClick -> View.OnClickListener { onClick(it) } })
        // Unlike the big button, this one always gets a listener; with null it does nothing when
        // clicked.
        binding.smallSearchButton.setOnClickListener { listener?.invoke(it) }
    }

    /**
     * Given the size of the provided expanded percentage, set the matching translations of the
     * Toolbar.
     *
     * i.e. 0 to hide the toolbar / 100 to show it.
     */
    fun setExpandedPercentage(@IntRange(from = 0, to = 100) percentage: Int) {
        with(helper) {
            // Integer maths: scrollRange 200 at 50 gives offset 100; 150 at 33 gives 49. The
            // helper uses the absolute value.
            val offset = scrollRange * percentage / 100
            onOffsetChanged(appBarLayout, offset)
        }
    }

    /**
     * Set the search bar content.
     */
    fun setSearchBarContent(@StringRes searchBarText: Int) {
        setSearchBarContent(context.getString(searchBarText))
    }

    /**
     * Enables or disables snapping of the collapsing toolbar.
     */
    fun setSnapEnabled(value: Boolean) = with(binding) {
        // True only when the snap bit is already set; requesting the current state returns without
        // touching layout params.
        if (value == ((collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams)?.scrollFlags
                ?.and(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP) == AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)
        ) {
            // early out if op is pointless
            return@with
        }

        // updateLayoutParams casts to AppBarLayout.LayoutParams and reapplies them, which requests
        // a layout.
        collapsingToolbar.updateLayoutParams<AppBarLayout.LayoutParams> {
            // Only the snap bit changes; every other scroll flag is kept.
            scrollFlags = if (value) {
                scrollFlags or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                scrollFlags and AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP.inv()
            }
        }
    }

    /**
     * Set the toolbar subtitle.
     */
    fun setSubtitle(@StringRes toolbarSubtitle: Int) {
        // -1 clears the subtitle
        val subtitle = when (toolbarSubtitle) {
            -1 -> null
            else -> context.getString(toolbarSubtitle)
        }
        // Null or blank hides the subtitle view.
        setSubtitle(subtitle)
    }

    /**
     * Set the toolbar title.
     */
    fun setTitle(@StringRes title: Int) {
        // getString throws if the id is not a string resource.
        setTitle(context.getString(title))
    }

    /**
     * Set the search bar content.
     */
    private fun setSearchBarContent(searchBarText: String) {
        // The helper also applies the emphasis styling to the hint.
        helper.setSearchHint(searchBarText)
    }

    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Set the toolbar subtitle.
     */
    private fun setSubtitle(toolbarSubtitle: String?) {
        helper.setSubtitle(toolbarSubtitle)
    }

    /**
     * Set the toolbar title.
     */
    fun setTitle(toolbarTitle: String) {
        helper.setTitle(toolbarTitle)
    }

    /**
     * Whether the app bar lifts on scroll.
     */
    fun getShouldAppBarAlwaysScroll() = isLiftOnScroll

    fun setShouldAppBarAlwaysScroll(value: Boolean) {
        // Assigns the AppBarLayout lift-on-scroll flag.
        isLiftOnScroll = value
    }
}
