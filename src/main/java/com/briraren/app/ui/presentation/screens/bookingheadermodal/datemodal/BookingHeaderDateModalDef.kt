package com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal

import android.app.Activity

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contract between the date modal's presenter, view and data provider; all three interfaces add no
 * members to their base types.
 */
interface BookingHeaderDateModalDef {

    /**
     * Allows the [BookingHeaderDateModalPresenter] to retrieve data like configuration parameters.
     */
    interface IDataProvider : Base.IDataProvider {
    }

    /**
     * Allows the [BookingHeaderDateModalPresenter] to update and manipulate the [BookingHeaderDateModalFragment].
     */
    interface IView : Base.IView {
    }

    /**
     * Allows the [BookingHeaderDateModalFragment] to sync with [JetpackPresenter].
     */
    interface IPresenter : JetpackPresenter {
        @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("requireActivity")
        val activity: Activity?
        fun handleSearchResult(result: SearchUpdateResult)
        fun resetSearchState(): Boolean
        fun handleCloseClick()
        fun deleteMessageBanner()
        fun handleCtaClick()
    }

}
