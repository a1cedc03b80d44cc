/*
 * Presenter and data provider contracts for the disconnection screen, adding nothing to the base
 * ones.
 */
package com.briraren.app.ui.presentation.screens.disconnection

import com.briraren.presentation.definition.Base

interface DisconnectionDef {
    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
