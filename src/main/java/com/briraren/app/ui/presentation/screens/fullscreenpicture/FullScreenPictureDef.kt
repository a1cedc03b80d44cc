/*
 * Defines the picture screen's presenter contract, which adds nothing to the base one.
 */
package com.briraren.app.ui.presentation.screens.fullscreenpicture

import com.briraren.presentation.definition.Base

object FullScreenPictureDef {

    interface IPresenter : Base.IPresenter
}
