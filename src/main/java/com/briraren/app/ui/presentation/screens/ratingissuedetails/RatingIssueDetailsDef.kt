/*
 * Declares the presenter and data provider contracts for this screen; neither adds anything to the
 * base contracts.
 */
package com.briraren.app.ui.presentation.screens.ratingissuedetails

import com.briraren.presentation.definition.Base

object RatingIssueDetailsDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
