/*
 * Declares the search screen contracts, in which the presenter also takes previous-search list
 * interactions through PreviousSearchesInteraction.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.search

import com.briraren.app.ui.presentation.screens.smarthelpcenter.search.previoussearches.PreviousSearchesInteraction
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface TalviZaCenterSearchDef {
    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter, PreviousSearchesInteraction
}
