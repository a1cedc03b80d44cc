/*
 * Data provider for the camera-permission-denied screen that adds nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.camerapermissiondenied

import com.briraren.presentation.provider.BaseDataProvider

class CameraPermissionDeniedDataProvider : BaseDataProvider<CameraPermissionDeniedDef.IPresenter>()
