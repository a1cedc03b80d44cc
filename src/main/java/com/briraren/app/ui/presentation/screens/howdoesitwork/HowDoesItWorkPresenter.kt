package com.briraren.app.ui.presentation.screens.howdoesitwork

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import org.koin.core.qualifier.named

/**
 * [HowDoesItWorkDef] Presenter, in charge of managing interaction between view and data provider
 *
 * Interacts with the user through a [HowDoesItWorkViewProxy] implementation
 *
 * Uses data provided by [HowDoesItWorkDataProvider], to transfer onto the view
 *
 * @param dataProvider [HowDoesItWorkDataProvider] implementation
 * @param viewProxy [HowDoesItWorkViewProxy] implementation
 */
@AnalyticsLoggerAnnotation(tag = "Discover Virtuo")
class HowDoesItWorkPresenter(dataProvider: HowDoesItWorkDataProvider, viewProxy: HowDoesItWorkViewProxy)
    : BasePresenter<HowDoesItWorkDataProvider, HowDoesItWorkViewProxy>(dataProvider, viewProxy), HowDoesItWorkDef.IPresenter
{
    // Resolved from the environment scope
    val analyticsManager: AnalyticsManager by lazy {
        // Reuses the scope with this id if one exists, otherwise creates it. Being lazy, it is
        // only resolved on the first tracked event.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    // Logs the close event on every call, even when the caller is only asking. Returns true only
    // when this instance is also an SyveFenVerifyPicturesPresenter.
    override fun isSyveFenVerifyPictures(): Boolean
    {
        analyticsManager.trackEvent(AnalyticsEvent("close_discover_virtuo"))
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /** Closes this screen. */
    override fun closeView() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }

    /** The last step of the explanation: the screen closes. */
    override fun onNextClicked() = closeView()
}
