package com.briraren.app.ui.presentation.screens.profile

/**
 * Adds no members. Holders take this type and keep it as a ProfileInteraction.
 */
interface ProfileViewInteraction : ProfileInteraction
