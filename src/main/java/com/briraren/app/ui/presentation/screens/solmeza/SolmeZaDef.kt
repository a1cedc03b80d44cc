/*
 * Declares the screen's data provider, presenter and view contracts as empty extensions of the
 * base presentation interfaces.
 */
package com.briraren.app.ui.presentation.screens.solmeza

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface SolmeZaDef {
    interface IDataProvider : Base.IDataProvider {
    }
    interface IPresenter : JetpackPresenter {
    }
    interface IView : Base.IView {
    }
}
