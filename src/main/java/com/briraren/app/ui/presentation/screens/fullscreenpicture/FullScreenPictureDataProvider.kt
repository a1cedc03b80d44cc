/*
 * Ties the base data provider to the picture presenter type, adding nothing.
 */
package com.briraren.app.ui.presentation.screens.fullscreenpicture

import com.briraren.presentation.provider.BaseDataProvider

class FullScreenPictureDataProvider: BaseDataProvider<FullScreenPictureDef.IPresenter>()
