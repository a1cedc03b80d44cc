package com.briraren.app.ui.presentation.screens.fenvator

/** Bus event: the user goes back to the licence screen. */
class BackToLicenseScreenEvent
