/*
 * Contract for the travel reason screen; its presenter adds nothing beyond the base presenter.
 */
package com.briraren.app.ui.presentation.screens.travelreason

import com.briraren.presentation.definition.Base

interface TravelReasonDef {

    interface IPresenter : Base.IPresenter
}
