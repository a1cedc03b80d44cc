/*
 * Data provider for the upload-picture sheet; adds nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.uploadpicturemodal

import com.briraren.presentation.provider.BaseDataProvider

class UploadPictureModalDataProvider : BaseDataProvider<UploadPictureModalDef.IPresenter>() {}
