/*
 * Belongings contract with no screen-specific calls on either side.
 */
package com.briraren.app.ui.presentation.screens.endrentalbelongings

import com.briraren.presentation.definition.Base

interface SyveFenBelongingsDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
