package com.briraren.app.ui.presentation.presenter

import com.briraren.presentation.definition.JetpackPresenter

/**
 * Jetpack presenter whose view can show or hide its bottom bar.
 */
interface I3DSValidationPresenter : JetpackPresenter {
    fun setBottomBarVisible(visible: Boolean)
}
