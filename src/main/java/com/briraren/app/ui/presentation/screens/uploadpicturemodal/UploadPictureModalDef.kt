/*
 * Holds the empty presenter and view contracts that the upload-picture sheet's presenter, view
 * proxy and data provider are typed against.
 */
package com.briraren.app.ui.presentation.screens.uploadpicturemodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

object UploadPictureModalDef {
    interface IPresenter : JetpackPresenter {
    }

    interface IView : Base.IView {
    }
}
