package com.briraren.app.ui.presentation.screens.fenvator

/** Bus event: the user said whether the driving licence is international. */
data class InternationalLicenseEvent(val isInternational: Boolean)
