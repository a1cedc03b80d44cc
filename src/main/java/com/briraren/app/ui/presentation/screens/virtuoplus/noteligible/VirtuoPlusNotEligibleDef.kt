/*
 * Contracts for the not-eligible screen's data provider, view and presenter; each only extends its
 * Base counterpart and adds no members.
 */
package com.briraren.app.ui.presentation.screens.virtuoplus.noteligible

import com.briraren.presentation.definition.Base

interface VirtuoPlusNotEligibleDef {
    interface IDataProvider: Base.IDataProvider {

    }

    interface IView: Base.IView {

    }

    interface IPresenter: Base.IPresenter {

    }
}
