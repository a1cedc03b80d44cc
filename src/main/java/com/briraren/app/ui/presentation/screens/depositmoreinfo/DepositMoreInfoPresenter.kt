/*
 * Presenter for the deposit info sheet. It adds no behaviour of its own: it hands the data
 * provider and view proxy to the base presenter and keeps the hosting bottom sheet.
 */
package com.briraren.app.ui.presentation.screens.depositmoreinfo

import com.briraren.presentation.definition.Base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Booking Deposit Info")
class DepositMoreInfoPresenter(
    dataProvider: DepositMoreInfoDataProvider,
    viewProxy: DepositMoreInfoViewProxy,
    private val dialogFragment: BottomSheetDialogFragment
) : BasePresenter<Base.IDataProvider, Base.IView>(dataProvider, viewProxy), DepositMoreInfoDef.IPresenter
