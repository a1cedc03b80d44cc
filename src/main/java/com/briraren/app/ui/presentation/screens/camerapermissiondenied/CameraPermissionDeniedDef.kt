/*
 * Holds the camera-permission-denied presenter contract, which adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.camerapermissiondenied

import com.briraren.presentation.definition.Base

class CameraPermissionDeniedDef {
    interface IPresenter : Base.IPresenter
}
