/*
 * Groups the contracts of the tip screen: the presenter reacts to a tip tap with the tapped type
 * and its image and text views, and the data provider supplies the active booking's country code
 * or null.
 */
package com.briraren.app.ui.presentation.screens.allaboutmytesla

import com.briraren.app.ui.presentation.screens.allaboutmytesla.AllAboutMyTeslaPresenter.TeslaTipsType
import com.briraren.presentation.definition.Base
import android.widget.ImageView
import android.widget.TextView

interface AllAboutMyTeslaDef {

    /**
     * Interface definition for the Presenter
     */
    interface IPresenter : Base.IPresenter {
        fun onTipClick(type: TeslaTipsType, imageView: ImageView, textView: TextView)
    }

    /**
     * Interface definition for the DataProvider
     */
    interface IDataProvider : Base.IDataProvider {
        fun getLocationName(): String?
    }

    interface IView : Base.IView

}
