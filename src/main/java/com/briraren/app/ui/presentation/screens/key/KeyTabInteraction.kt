package com.briraren.app.ui.presentation.screens.key

/** Receives the taps on the key screen's header tabs. */
interface KeyTabInteraction {
    fun handleTab(tab: KeyPresenter.Tab)
}
