package com.briraren.app.ui.presentation.screens.depositmoreinfo

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/**
 * Sets the analytics tag for this screen; the class adds no behaviour beyond BasePresenter.
 */
@AnalyticsLoggerAnnotation(tag = "Booking Deposit Info")
class DepositMoreInfoPresenter(
    dataProvider: DepositMoreInfoDataProvider,
    viewProxy: DepositMoreInfoViewProxy,
    private val dialogFragment: BottomSheetDialogFragment
) : BasePresenter<Any, Any>(dataProvider, viewProxy), DepositMoreInfoDef.IPresenter
