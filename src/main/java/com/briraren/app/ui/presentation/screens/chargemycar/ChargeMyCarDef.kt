/*
 * Empty marker contracts binding this screen's data provider and presenter to the base types.
 */
package com.briraren.app.ui.presentation.screens.chargemycar

import com.briraren.presentation.definition.Base

interface ChargeMyCarDef {
    interface IDataProvider: Base.IDataProvider
    interface IPresenter: Base.IPresenter
}
