/*
 * Declares the empty data-provider and presenter contracts for the reopen screen.
 */
package com.briraren.app.ui.presentation.screens.reopencar

import com.briraren.presentation.definition.Base

interface ReopenDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter
}
