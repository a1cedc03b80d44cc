/*
 * Carries the retry type chosen by the fragment, so the presenter can read it through the
 * data-provider contract.
 */
package com.briraren.app.ui.presentation.screens.retrypayment

import com.briraren.presentation.provider.BaseDataProvider

class RetryPaymentDataProvider(
    override val retryType: RetryPaymentFragment.RetryType
) : BaseDataProvider<RetryPaymentDef.IPresenter>(), RetryPaymentDef.IDataProvider
