/*
 * Declares the modal's contracts as marker interfaces that tie its data provider and presenter to
 * the shared base types without adding members.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface BookingDetailStatusHistoryModalDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter

}
