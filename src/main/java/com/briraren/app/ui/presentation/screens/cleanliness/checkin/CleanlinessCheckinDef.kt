/*
 * Groups the contracts of the cleanliness check-in screen with enums for a feedback level and the
 * car zone it concerns.
 */
package com.briraren.app.ui.presentation.screens.cleanliness.checkin

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

object CleanlinessCheckinDef {
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter {
        /**
         * Called by the view once its layout is ready to be filled.
         */
        fun onViewReady()
    }

    enum class CleanlinessFeedback {
        Dirty,
        Correct,
        Clean
    }

    enum class CleanlinessZone {
        Interior,
        Exterior,
        Both
    }
}
