/*
 * Drives the home screen view. It wires the timeline list to its adapter, slides the list in once
 * when ContainerActivity asks, and follows app bar scrolling to reshape the hero area. On each
 * offset change the listener rounds the card corner, moves the hero content, and shrinks and moves
 * the book-a-car button, using one of two formulas depending on whether the additional hero
 * content is visible. It shares the collapsed flag and the last offset with setCollapsed, which
 * animates the corner itself while the carousel section collapses or expands.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePaddingRelative
import com.google.android.material.appbar.AppBarLayout
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentQuanoRelBinding
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.app.ui.view.listener.AppBarOffsetListener
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import org.koin.core.qualifier.named
import kotlin.math.roundToInt

class QuanoRelViewProxy(viewBinding: FragmentQuanoRelBinding) :
    BaseViewProxy<QuanoRelDef.IPresenter>(viewBinding), QuanoRelDef.IView, QuanoRelInteraction {

    val binding = viewBinding
    /**
     * Resolved on first use from the Koin scope with id environmentScope, which is created if it
     * does not yet exist.
     */
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    val timelineAdapter: HomeItemRecyclerAdapter
    private val handler: Handler

    /**
     * Stays 0 until HeroContentLayoutListener records the measured height, so earlier offset
     * updates compute the margin without it.
     */
    var heroAdditionalContentHeight = 0

    /**
     * Height before insets and extra content; HeroContentLayoutListener adds both to size the app
     * bar.
     */
    val toolbarBaseHeight = AndroidUtil.dpToPx(160).toInt()

    private val offsetListener = object : AppBarOffsetListener() {

        // End points for the button's height and horizontal padding; both are interpolated by
        // collapse progress.
        private val expandedHeight = AndroidUtil.dpToPx(55).toInt()
        private val collapsedHeight = AndroidUtil.dpToPx(35).toInt()
        private val expandedPadding = AndroidUtil.dpToPx(40).toInt()
        private val collapsedPadding = AndroidUtil.dpToPx(25).toInt()
        // Full radius at fraction 0, scaled down to 0 at fraction 1; setCollapsed animates between
        // the same values.
        val cornerRadius = context.resources.getDimension(R.dimen.revampWhiteContentTopLeftRadius)

        // Last app bar offset, as AppBarLayout reports it (0 expanded, negative when scrolled).
        var verticalOffset = 0

        override fun onOffsetProgress(fraction: Float, range: Float, translation: Float) {
            // Stored so setCollapsed can turn it back into scroll progress as -verticalOffset /
            // totalScrollRange.
            verticalOffset = -translation.roundToInt()
            // While collapsed, setCollapsed holds the radius at 0, so scrolling must not overwrite
            // it; otherwise fraction 0.25 gives 75% of the radius.
            if (!collapsed) {
                binding.fakeCardContainer.setTopLeftCornerRadius(cornerRadius * (1f - fraction))
            }
            val hasAdditionalContent = binding.heroAdditionalContent.isVisible
            binding.heroAdditionalContent.translationY = translation
            if (hasAdditionalContent) {
                val cardBehavior = (binding.fakeCardContainer.layoutParams as? CoordinatorLayout.LayoutParams)
                    ?.behavior as? AppBarLayout.ScrollingViewBehavior
                // Pixel distance from overlayTop plus the extra content height, minus the
                // separator's bottom; overlayTop counts as 0 if the card has no
                // ScrollingViewBehavior.
                val margin = (cardBehavior?.overlayTop ?: 0) + heroAdditionalContentHeight - binding.separator.bottom
                // Converts the distance to a fraction of the scroll range, e.g. 120 px over 600
                // gives 0.2.
                val fractionMark = margin / range
                // The fraction where two thirds of the toolbar height of scroll remain, e.g.
                // toolbar 180 px, range 600 gives 1 - 120/600 = 0.8.
                val contentScrollStop = 1f - (binding.heroToolbar.height * 2 / 3f) / range
                var collapsedProcess = 0f
                var bookACarTranslation = translation
                // Once past the mark, the CTA collapses and follows the scroll until the toolbar area
                if (!(fraction < fractionMark)) {
                    val viewCollapsedProcessSpeed = 1f
                    val overScrollingViewProcess = (fraction - fractionMark)
                    // Equals (fraction - fractionMark) / (contentScrollStop - fractionMark),
                    // clamped to 0..1; with mark 0.2 and stop 0.8, fraction 0.5 gives 0.5.
                    collapsedProcess =
                        (overScrollingViewProcess / (viewCollapsedProcessSpeed - fractionMark - (viewCollapsedProcessSpeed - contentScrollStop)))
                            .coerceAtMost(1f)
                            .coerceAtLeast(0f)
                    // Pixels scrolled past contentScrollStop, never negative. The next line
                    // subtracts the scroll gained past the mark, and adds this back, so from the
                    // stop on the button follows the scroll again.
                    val scrollGain = ((fraction - contentScrollStop) * range).coerceAtLeast(0f)
                    bookACarTranslation = translation - range * overScrollingViewProcess + scrollGain
                }
                binding.bookACar.translationY = bookACarTranslation
                binding.titleHeader.translationY = bookACarTranslation
                val heightFrom = expandedHeight
                val heightTo = collapsedHeight
                binding.bookACar.updateLayoutParams {
                    // Linear from expanded to collapsed height; at density 2 that is 110 to 70 px,
                    // so progress 0.5 gives 90.
                    this.height = (heightFrom - ((heightFrom - heightTo) * collapsedProcess).roundToInt())
                }
                val paddingHorizontalFrom = expandedPadding
                val paddingHorizontalTo = collapsedPadding
                val paddingHorizontal =
                    paddingHorizontalFrom - ((paddingHorizontalFrom - paddingHorizontalTo) * collapsedProcess).roundToInt()
                binding.bookACar.updatePaddingRelative(start = paddingHorizontal, end = paddingHorizontal)
                // The title fades as the button collapses and is fully transparent at progress 1.
                val headerAlpha = (1 - collapsedProcess)
                binding.titleHeader.alpha = headerAlpha
            } else {
                // The title is fully transparent by fraction 0.28, e.g. fraction 0.14 gives alpha
                // 0.5.
                val headerFullyVisibleRange = 0.28f
                val headerVisible = 1 - (fraction / headerFullyVisibleRange).coerceAtMost(1f)
                binding.titleHeader.alpha = headerVisible
                // The button finishes shrinking at fraction 0.48, e.g. 0.24 gives progress 0.5.
                val collapsedProcessRange = 0.48f
                val collapsedProcess = (fraction / collapsedProcessRange).coerceAtMost(1f)
                val heightFrom = expandedHeight
                val heightTo = collapsedHeight
                binding.bookACar.updateLayoutParams {
                    this.height = (heightFrom - ((heightFrom - heightTo) * collapsedProcess).roundToInt())
                }
                val paddingHorizontalFrom = expandedPadding
                val paddingHorizontalTo = collapsedPadding
                val paddingHorizontal =
                    paddingHorizontalFrom - ((paddingHorizontalFrom - paddingHorizontalTo) * collapsedProcess).roundToInt()
                binding.bookACar.updatePaddingRelative(start = paddingHorizontal, end = paddingHorizontal)
                val middleProcess = 0.5f
                // From half the scroll range on, the button moves by the translation beyond half
                // the range; before that it stays at 0.
                if (fraction >= middleProcess) {
                    binding.bookACar.translationY = translation - range * middleProcess
                } else {
                    binding.bookACar.translationY = 0f
                }
            }
        }

    }

    /**
     * The same instance that init adds to the app bar, exposed only as the platform listener type.
     */
    val homeOffsetChangedListener: AppBarLayout.OnOffsetChangedListener
        get() = offsetListener

    /** Countries where the app rents cars, as the data provider last loaded them. */
    private var countries: List<String> = emptyList()

    /**
     * Empty until setAvailableCountries is called.
     */
    val availableCountries: List<String>
        get() = countries

    fun setAvailableCountries(countries: List<String>) {
        this.countries = countries
    }

    /**
     * Set only by setCollapsed; the offset listener checks it before writing the corner radius.
     */
    private var collapsed = false

    init {
        handler = Handler()

        binding.bookACar.setOnClickListener {
            (presenter as QuanoRelPresenter).openNavigation()
        }

        // Runs once: the flag is cleared below, so later creations skip the animation and hide the
        // full-screen overlay instead.
        if (ContainerActivity.animateTimelineIn) {
            val display =
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)
            val screenHeight = size.y

            // The list starts one screen height down and slides up by the same amount, so it ends
            // at translation 0.
            binding.timelineRecyclerView.translationY = screenHeight.toFloat()

            binding.timelineRecyclerView
                .animate()
                .translationYBy(-screenHeight.toFloat())
                .setDuration(400)
                .setInterpolator(DecelerateInterpolator())
                .start()

            // The overlay slides up over 1000 ms, longer than the list's 400 ms, so it trails
            // behind the list.
            binding.animatedFullScreenView
                .animate()
                .translationYBy(-screenHeight.toFloat())
                .setDuration(1000)
                .setInterpolator(DecelerateInterpolator())
                .start()
            ContainerActivity.animateTimelineIn = false
        } else {
            binding.animatedFullScreenView.visibility = View.GONE
        }

        timelineAdapter = HomeItemRecyclerAdapter(context, this)
        binding.timelineRecyclerView.adapter = timelineAdapter

        binding.appBar.addOnOffsetChangedListener(offsetListener)

        // Applies the top system window inset as padding once, then removes itself so later inset
        // dispatches leave the padding unchanged.
        binding.coordinatorLayout.setOnApplyWindowInsetsListener { _, insets ->
            binding.coordinatorLayout.updatePaddingRelative(top = insets.systemWindowInsetTop)
            binding.coordinatorLayout.setOnApplyWindowInsetsListener(null)
            insets
        }
    }

    override fun openOfferAndService(offer: OfferAndService) {
        (presenter as QuanoRelPresenter).openOfferAndService(offer)
    }

    /**
     * The analytics event fires on every call, before the early return for an unchanged state.
     */
    override fun setCollapsed(collapsed: Boolean) {
        (presenter as QuanoRelPresenter).analyticsManager.trackEvent(AnalyticsEvent("scroll_home_carrousel_section"))
        if (this.collapsed == collapsed)
            return
        val scrollRange = binding.appBar.totalScrollRange
        // Progress from the last offset, e.g. offset -300 with range 600 gives 0.5.
        val scrollProcess = -offsetListener.verticalOffset.toFloat() / scrollRange
        // Collapsed means progress 1, so radius 0; otherwise the radius follows scroll progress,
        // on the same scale the listener uses.
        val prevAnimationProcess = if (this.collapsed) 1f else scrollProcess
        val futureAnimationProcess = if (collapsed) 1f else scrollProcess
        // Set before animating, so the listener leaves the radius to the animation while collapsed
        // and writes it again once expanded.
        this.collapsed = collapsed
        // Nothing to animate when both ends match, e.g. expanding while fully scrolled, where
        // progress is 1 either way.
        if (prevAnimationProcess == futureAnimationProcess)
            return
        val cornerRadius = offsetListener.cornerRadius
        val animator = ValueAnimator.ofFloat()
        animator.interpolator = LinearInterpolator()
        // Animates from the old radius to the new over 200 ms; collapsing at progress 0.5 goes
        // from half the radius to 0.
        animator.setFloatValues(cornerRadius * (1f - prevAnimationProcess), cornerRadius * (1f - futureAnimationProcess))
        animator.addUpdateListener {
            binding.fakeCardContainer.setTopLeftCornerRadius(it.animatedValue as Float)
        }
        animator.duration = 200
        animator.start()
    }

}
