/*
 * Declares the data provider and presenter contracts for the screen; the presenter contract also
 * takes on HelpCenterAdapterInterface's members.
 */
package com.briraren.app.ui.presentation.screens.helpbookingdetail

import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.presentation.definition.Base

interface HelpBookingDetailDef {

        interface IDataProvider : Base.IDataProvider

        interface IPresenter : Base.IPresenter,
            HelpCenterAdapterInterface
}
