package com.briraren.app.ui.presentation.screens.quanorel

/**
 * Passed to the carousel view holders; it currently declares no members.
 */
interface QuanoRelInteraction {
}
