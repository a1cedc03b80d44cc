package com.briraren.app.ui.presentation.screens.cleanliness.checkin

/**
 * What the cleanliness check-in view reports through its events flow.
 */
object CleanlinessCheckinContracts {
    sealed class Event {
        /** One of the photo chips was clicked. */
        object OnAddPhoto : Event()

        /** The comment chip (isEditing false) or the shown comment (isEditing true) was clicked. */
        data class AddComment(val isEditing: Boolean) : Event()

        object Confirm : Event()

        /** The picture at this position of the list was clicked. */
        data class OnPictureClick(val position: Int) : Event()
    }
}
