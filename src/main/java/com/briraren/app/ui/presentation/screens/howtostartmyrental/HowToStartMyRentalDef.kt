/*
 * Empty contracts that tie this screen's view, data provider and presenter to the shared base
 * types.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface HowToStartMyRentalDef {

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter
}
