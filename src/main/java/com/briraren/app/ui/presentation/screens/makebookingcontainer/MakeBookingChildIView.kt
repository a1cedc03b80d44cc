package com.briraren.app.ui.presentation.screens.makebookingcontainer

/**
 * Interface for making a fragment able to set the progression
 */
interface MakeBookingChildIView {
    /**
     * MakeBookingChildViewProxy ignores this value unless a subclass overrides it.
     */
    fun setProgress(progress: Float)
}
