/*
 * Presenter for the delivered screen. On construction it shows or hides the CTA layout and sets
 * the content's bottom padding to match. After that it handles two actions: opening a location
 * search or going back. The analytics manager is resolved lazily from the environment Koin scope.
 * An event is logged whenever isSyveFenVerifyPictures is called.
 */
package com.briraren.app.ui.presentation.screens.virtuodelivered

import com.briraren.app.core.util.NavigationUtil
import androidx.core.view.isVisible
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Discover Virtuo Delivered")
class VirtuoDeliveredPresenter(
    provider: VirtuoDeliveredDataProvider,
    view: VirtuoDeliveredViewProxy,
    showCta: Boolean,
) : BasePresenter<VirtuoDeliveredDataProvider, VirtuoDeliveredViewProxy>(provider, view), VirtuoDeliveredDef.IPresenter {

    // Resolved from the "environmentScope" Koin scope
    val analyticsManager: Lazy<AnalyticsManager> = lazy {
        // Held as an explicit Lazy, so callers read .value, and the scope lookup runs on the first
        // read only.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val vPreference by inject<VPreference>()

    init {
        // The layout is adjusted once here, so the CTA state stays fixed for this presenter's
        // life.
        val viewBinding = view.binding

        // cta visibility
        viewBinding.ctaLayout.isVisible = showCta

        // dynamic padding
        with(viewBinding.deliveredContentLayout) {
            // Start, top and end paddings keep their current values. The bottom becomes 100 dp
            // converted by AndroidUtil.dpToPx and truncated by toInt() when showCta is true,
            // leaving room for the CTA, and 0 when it is false.
            setPaddingRelative(
                paddingStart,
                paddingTop,
                paddingEnd,
                if (showCta) AndroidUtil.dpToPx(100).toInt() else 0
            )
        }
    }

    /******************* EVENTS **********************/

    /** Try delivery: start a search, where the delivery address can be chosen. */
    fun onDeliveredClicked() {
        // activity!! throws a NullPointerException when no activity is attached, unlike the safe
        // call in onContinueBookingClicked.
        showFragment(NavigationUtil.createSearchLocationFragment(activity!!), false)
    }

    /** Back to the booking in progress. */
    fun onContinueBookingClicked() {
        // Does nothing when no activity is attached.
        activity?.onBackPressed()
    }
    override fun isSyveFenVerifyPictures(): Boolean {
        // The close event is logged on every call, before the type check.
        analyticsManager.value.trackEvent(
            AnalyticsEvent("close_discover_virtuo_delivered")
        )
        // The cast to Any makes the check run on the runtime class, so it is true only for an
        // instance that is also a SyveFenVerifyPicturesPresenter.
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }
}
