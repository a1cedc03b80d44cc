/*
 * Screen contract whose view, presenter and data-provider interfaces only extend their confirm-map
 * counterparts.
 */
package com.briraren.app.ui.presentation.screens.endrentalmap

import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapDef

interface SyveFenMapDef {
    interface IView : BaseDnCConfirmMapDef.IView

    interface IPresenter : BaseDnCConfirmMapDef.IPresenter {}

    interface IDataProvider : BaseDnCConfirmMapDef.IDataProvider {}
}
