/*
 * Groups this screen's presenter and data-provider contracts, which add nothing to the base
 * contracts.
 */
package com.briraren.app.ui.presentation.screens.fennovik

import com.briraren.presentation.definition.Base

interface FennoVikDef {

    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
