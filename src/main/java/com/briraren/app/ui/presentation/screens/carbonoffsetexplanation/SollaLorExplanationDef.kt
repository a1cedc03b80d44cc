/*
 * Contracts for the explanation screen that add nothing to the base presenter and view.
 */
package com.briraren.app.ui.presentation.screens.carbonoffsetexplanation

import com.briraren.presentation.definition.Base

interface SollaLorExplanationDef {
    interface IPresenter : Base.IPresenter

    interface IView : Base.IView
}
