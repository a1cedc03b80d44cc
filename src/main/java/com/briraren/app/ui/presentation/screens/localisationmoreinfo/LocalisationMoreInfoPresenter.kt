/*
 * Presenter for the location more-info bottom sheet; it adds no behaviour to its base and only
 * holds the dialog fragment so the view proxy can dismiss it.
 */
package com.briraren.app.ui.presentation.screens.localisationmoreinfo

import com.briraren.presentation.definition.Base

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Localisation More info")
class LocalisationMoreInfoPresenter(
    provider: LocalisationMoreInfoDataProvider,
    view: LocalisationMoreInfoViewProxy,
    val dialogFragment: BottomSheetDialogFragment
) : BasePresenter<Base.IDataProvider, Base.IView>(
    provider,
    view
), LocalisationMoreInfoDef.IPresenter
