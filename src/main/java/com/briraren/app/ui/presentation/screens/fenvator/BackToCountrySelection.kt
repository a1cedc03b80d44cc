package com.briraren.app.ui.presentation.screens.fenvator

/** Bus event: the user goes back to choose the licence's country. */
class BackToCountrySelection
