package com.briraren.app.ui.presentation.screens.profile

/**
 * Click callbacks from profile list items, handled by the presenter.
 */
interface ProfileInteraction {
     fun onMenuItemClicked(menuItem: ProfileAdapterItem.ProfileMenuItem)
     fun onProfileCardClicked(card: ProfileAdapterItem.ProfileCard)
}
