/*
 * Groups the view, presenter and data provider contracts of the mileage screen, each extending its
 * Base counterpart without adding members.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifymileage

import com.briraren.presentation.definition.Base

interface BookingModifyMileageDef {
    interface IView : Base.IView
    interface IPresenter : Base.IPresenter
    interface IDataProvider : Base.IDataProvider
}
