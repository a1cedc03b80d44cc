/*
 * Declares the data provider and presenter contracts of the accident finished screen.
 */
package com.briraren.app.ui.presentation.screens.accidentfinished

import com.briraren.presentation.definition.Base

interface AccidentFinishedDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter
}
