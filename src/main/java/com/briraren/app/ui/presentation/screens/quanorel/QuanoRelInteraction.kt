package com.briraren.app.ui.presentation.screens.quanorel

/**
 * Passed to the carousel view holders; they report whether the carousel is scrolled away from its start.
 */
interface QuanoRelInteraction {
    fun setCollapsed(collapsed: Boolean)
    fun openOfferAndService(offer: OfferAndService)
}
