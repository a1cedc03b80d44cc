/*
 * Declares the update-booking-car screen contracts; its presenter must also serve the car result
 * list as a CarResultListPresenter.
 */
package com.briraren.app.ui.presentation.screens.updatebookingcar

import com.briraren.app.ui.presentation.screens.carresults.CarResultListPresenter
import com.briraren.presentation.definition.Base

interface UpdateBookingCarDef {

    interface IPresenter : Base.IPresenter, CarResultListPresenter

    interface IDataProvider : Base.IDataProvider
}
