/*
 * Fills the account screen once, at construction, with the current user's company name and payment
 * description. With no user, the fields stay as laid out and a non-fatal error is recorded.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusinessaccountinfos

import app.logging.ComposeUtils
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Business V4B Account Details")
class VirtuoForBusinessAccountInfosPresenter(
        dataProvider: VirtuoForBusinessAccountInfosDataProvider,
        viewProxy: VirtuoForBusinessAccountInfosViewProxy
) :
        BasePresenter<VirtuoForBusinessAccountInfosDataProvider, VirtuoForBusinessAccountInfosViewProxy>(dataProvider, viewProxy),
        VirtuoForBusinessAccountInfosDef.IPresenter {

    init {
        // The user is read only here, so later changes show only when a new presenter is built.
        val user = dataProvider.userManager.user
        if (user != null) {
            viewProxy.binding.apply {
                user.companyName.also { companyNameValue.setText(it) }
                user.companyPaymentDescription.also { companyPaymentMethodValue.setText(it) }
            }
        } else {
            ComposeUtils.recordNonFatal("Unable to display V4B page with null user")
        }
    }
}
