/*
 * Click callbacks for profile menu items and cards, included in the presenter contract.
 */
package com.briraren.app.ui.presentation.screens.profile

interface ProfileInteraction {
     fun onMenuClick(data: ProfileAdapterItem.ProfileMenuItem)
     fun onCardClick(card: ProfileAdapterItem.ProfileCard)
}
