/*
 * Declares the cards screen contracts, and its presenter extends JetpackPresenter instead of the
 * base presenter contract.
 */
package com.briraren.app.ui.presentation.screens.cards

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface CardsDef {

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

}
