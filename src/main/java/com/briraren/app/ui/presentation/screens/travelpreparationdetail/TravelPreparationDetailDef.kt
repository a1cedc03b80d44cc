/*
 * Declares the empty data-provider and presenter contracts for the detail screen.
 */
package com.briraren.app.ui.presentation.screens.travelpreparationdetail

import com.briraren.presentation.definition.Base

interface TravelPreparationDetailDef {

	interface IDataProvider: Base.IDataProvider {
	}

	interface IPresenter: Base.IPresenter {
	}
}
