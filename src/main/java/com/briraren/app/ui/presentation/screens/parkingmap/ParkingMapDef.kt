package com.briraren.app.ui.presentation.screens.parkingmap

import com.briraren.presentation.definition.Base

/**
 * This interface is used by all the Views (activities, fragments...)
 * to communicates with the presenter.
 */
interface ParkingMapDef {

    /**
     * All the classes that content business logic and know the views
     * should be implemented by this interface.
     */
    interface IPresenter : Base.IPresenter
    /**
     * This has no members of its own and only ties the screen to the Base contracts.
     */
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
}
