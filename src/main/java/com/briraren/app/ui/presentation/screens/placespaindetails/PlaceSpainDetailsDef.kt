/*
 * Contracts for the PlaceSpainDetails screen's data provider and presenter, adding nothing to the
 * base ones.
 */
package com.briraren.app.ui.presentation.screens.placespaindetails

import com.briraren.presentation.definition.Base

interface PlaceSpainDetailsDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
