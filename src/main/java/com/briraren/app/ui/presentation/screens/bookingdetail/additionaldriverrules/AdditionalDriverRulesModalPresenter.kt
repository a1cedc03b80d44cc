/*
 * Presenter for the additional-driver rules sheet; it has no body and only keeps the hosting sheet
 * fragment in bottomSheet, which the fragment's toolbar listener reaches through the proxy to
 * dismiss the sheet.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldriverrules

import com.briraren.presentation.definition.Base
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Booking Detail AD Rules")
class AdditionalDriverRulesModalPresenter(
    provider: AdditionalDriverRulesModalDataProvider,
    view: AdditionalDriverRulesModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment
) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view),
    AdditionalDriverRulesModalDef.IPresenter
