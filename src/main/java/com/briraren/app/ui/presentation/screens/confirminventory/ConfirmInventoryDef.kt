/*
 * Declares the view, presenter and data-provider contracts for the confirm-inventory screen. Only
 * the presenter contract adds a member: an AnalyticsManager.
 */
package com.briraren.app.ui.presentation.screens.confirminventory

import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsManager

/**
 * VIEW DEF FOR ConfirmInventoryFragment
 */

interface ConfirmInventoryDef {

    interface IView : Base.IView {

    }

    interface IPresenter : Base.IPresenter {

        val analyticsManager: AnalyticsManager
    }

    interface IDataProvider : Base.IDataProvider {

    }

}
