/*
 * Chooses the final accident screen's texts from the accident settings and answers the analytics
 * retriever queries. Its init runs once per presenter and passes title, body and button strings to
 * the view proxy's showStep.
 */
package com.briraren.app.ui.presentation.screens.accidentfinished

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AccidentManager
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation
class AccidentFinishedPresenter(
    provider: AccidentFinishedDataProvider,
    view: AccidentFinishedViewProxy
) : BasePresenter<AccidentFinishedDef.IDataProvider, Base.IView>(provider, view),
    AccidentFinishedDef.IPresenter,
    AsyncAnalyticsRetriever {
    var navigationLocked: Boolean = false

    init {
        val accidentSettings: AccidentManager.AccidentSettings? = provider.accidentManager.accidentSettings

        // Null settings, null steps or steps without BADGE all give the completed-key texts with
        // the finish button. For example, steps containing BADGE show step six with the
        // transfer-badge button instead.
        if (accidentSettings?.steps == null || !accidentSettings.steps.contains(AccidentManager.Step.BADGE)) {
            view.showStep(
                R.string.accident_completed_key_title,
                R.string.accident_completed_key_body,
                R.string.accident_cta_finish
            )
        } else {
            view.showStep(
                R.string.accident_subtitle_step_six,
                R.string.accident_body_step_six,
                R.string.accident_cta_transfert_badge
            )
        }
    }


    /**
     * Returns true until navigationLocked is set to true.
     */
    override fun isSyveFenVerifyPictures(): Boolean = !this.navigationLocked
    /**
     * Reports the fully qualified class name of the view proxy, that is, of
     * AccidentFinishedViewProxy.
     */
    override fun getScreenName(): String = this.view.javaClass.name
    override fun fragmentContainerIdentifier() {}
    override fun analyticsEnabled() {}
    override fun prepare() {}
}
