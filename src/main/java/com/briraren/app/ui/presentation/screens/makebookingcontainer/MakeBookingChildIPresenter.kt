package com.briraren.app.ui.presentation.screens.makebookingcontainer

/**
 * Interface for indicating that the current step render allow the whole booking flow to proceed or not
 */
interface MakeBookingChildIPresenter {
    /**
     * @return If the next step can be accessed or not
     */
    fun canProceed(): Boolean
}
