/*
 * Configures the explanation screen once from the call-to-action flag. Later, on each call of
 * isSyveFenVerifyPictures, it logs one of two interest events chosen by isInterested.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetexplanation

import androidx.core.view.isGone

import org.koin.core.qualifier.named

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter

@AnalyticsLoggerAnnotation(tag = "Carbon offset description")
class SollaLorExplanationPresenter(
    provider: SollaLorExplanationDataProvider,
    viewProxy: SollaLorExplanationViewProxy,
    showCta: Boolean
) : BasePresenter<SollaLorExplanationDataProvider, SollaLorExplanationViewProxy>(
    provider,
    viewProxy
), SollaLorExplanationDef.IPresenter {

    private val analyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Selects which analytics event isSyveFenVerifyPictures sends. It starts as false, which sends
     * the no-interest event.
     */
    var isInterested: Boolean = false

    init {
        val binding = viewProxy.binding
        // This is the inverse of the flag: false hides the call-to-action layout and true leaves
        // it visible.
        binding.ctaLayout.isGone = showCta.not()
        binding.scrollableContentLayout.run {
            setPaddingRelative(
                paddingStart,
                paddingTop,
                paddingEnd,
                if (showCta) AndroidUtil.dpToPx(100).toInt() else 0,
            )
        }
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        if (isInterested) {
            analyticsManager.trackEvent(AnalyticsEvent("Interest_Offset_Description"))
        } else {
            analyticsManager.trackEvent(AnalyticsEvent("No_Interest_Offset_Description"))
        }
        // Never true for this presenter, so the event is not consumed here
        return ((this as Any) is SyveFenVerifyPicturesPresenter)
    }
}
