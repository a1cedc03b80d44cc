package com.briraren.app.ui.presentation.screens.profile

/**
 * Callbacks of the profile list holders: item and card clicks plus the header's picture and name.
 */
interface ProfileViewInteraction : ProfileInteraction {
    fun onPictureClick(hasPicture: Boolean)
    fun onEditNameClick()
}
