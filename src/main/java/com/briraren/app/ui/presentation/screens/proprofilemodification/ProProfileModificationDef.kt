/*
 * Marker contracts tying this page's data provider, view and presenter to the shared base
 * definitions.
 */
package com.briraren.app.ui.presentation.screens.proprofilemodification

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Definitions for the pro profile modification page
 */

interface ProProfileModificationDef {
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter
}
