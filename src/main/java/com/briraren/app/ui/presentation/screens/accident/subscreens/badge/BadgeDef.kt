/*
 * Groups a view contract and a data-provider contract; neither adds members to its base.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.badge

import com.briraren.presentation.definition.Base

interface BadgeDef {
    interface IView: Base.IView {

    }

    interface IDataProvider: Base.IDataProvider
}
