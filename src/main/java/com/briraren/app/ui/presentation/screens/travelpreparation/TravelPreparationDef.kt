/*
 * Groups the presenter, data provider and view contracts of the travel-preparation screen; only
 * the presenter adds a method, a tip-click callback.
 */
package com.briraren.app.ui.presentation.screens.travelpreparation

import android.widget.ImageView
import android.widget.TextView

import com.briraren.presentation.definition.Base

interface TravelPreparationDef {

    interface IPresenter : Base.IPresenter {
        fun onTravelTypeClick(travelType: TravelPreparationPresenter.TravelType, imageView: ImageView, titleTextView: TextView)
    }

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView
}
