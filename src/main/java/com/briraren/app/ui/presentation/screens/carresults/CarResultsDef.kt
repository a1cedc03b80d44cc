/*
 * Sets out the contracts for the car results screen. The view exposes a loading flag, an image
 * loader and its `RecyclerView`. The presenter combines the base presenter with
 * `CarResultListPresenter`. The data provider adds nothing beyond the base contract.
 */
package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base
import com.briraren.app.ui.util.PicassoLoader
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.screens.carresults.CarResultAdapterItem

interface CarResultsDef {

    interface IView : Base.IView, MakeBookingChildIView {
        val loadingState: Boolean
        val picasoLoader: PicassoLoader
        fun getRecyclerView(): RecyclerView
    }

    interface IPresenter : Base.IPresenter, CarResultListPresenter

    interface IDataProvider : Base.IDataProvider {
    }
}
