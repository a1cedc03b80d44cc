/*
 * Drives the selfie-choice screen. At construction it sets the toolbar back icon from the identity
 * documents already collected. When isSyveFenVerifyPictures is called, it drops the most recent
 * selfie and then resets the document flow. Both steps read the identity manager that the data
 * provider takes from the user scope, so they work on the same documents and selfies lists.
 */
package com.briraren.app.ui.presentation.screens.choosetakeselfie

import com.briraren.app.core.util.NavigationUtil
import com.briraren.presentation.definition.Base
import androidx.core.content.ContextCompat
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.util.resetDocumentFlow
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import timber.log.Timber

/**
 * Presenter of the [ChooseTakeSelfieFragment]
 *
 * @constructor Create a new ChooseTakeSelfiePresenter
 * @param provider the data provider
 * @param view The view proxy
 */
@AnalyticsLoggerAnnotation("Identity Check Selfie Credit Card")
class ChooseTakeSelfiePresenter(
    provider: ChooseTakeSelfieDataProvider,
    view: ChooseTakeSelfieViewProxy
) : BasePresenter<ChooseTakeSelfieDef.IDataProvider, Base.IView>(provider, view),
    ChooseTakeSelfieDef.IPresenter {

    /** @suppress */
    init {
        // Runs once, at construction, so the icon reflects the documents present at that moment
        // and is not refreshed afterwards.
        setBackNavigationIcon(provider, view)
    }

    /**
     * The cast holds because the constructor only accepts a ChooseTakeSelfieDataProvider.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        (dataProvider as ChooseTakeSelfieDataProvider).identityManager.selfies.run {
            Timber.d("RemoveTransactionLastSelfie $this")
            // Removes only the last selfie, so three selfies become two. On an empty list nothing
            // is removed.
            if (isNotEmpty()) this.removeAt(this.lastIndex)
        }
        // The result is whatever resetDocumentFlow returns for the current activity.
        return NavigationUtil.resetDocumentFlow(activity)
    }

    private fun setBackNavigationIcon(
        provider: ChooseTakeSelfieDataProvider,
        view: ChooseTakeSelfieViewProxy
    ) {
        // With no documents the icon is null, which clears the navigation icon. One or more
        // documents show a left chevron.
        val icon =
            if (provider.identityManager.documents.isNotEmpty())
                ContextCompat.getDrawable(
                    view.context,
                    R.drawable.ic_chevron_left
                )
            else null

        view.binding.matToolbar.navigationIcon = icon
    }
}
