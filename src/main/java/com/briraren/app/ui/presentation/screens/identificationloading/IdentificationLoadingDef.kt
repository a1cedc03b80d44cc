/*
 * Sets out what the identification loading screen's view must show, what its presenter handles and
 * its data provider type.
 */
package com.briraren.app.ui.presentation.screens.identificationloading

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface IdentificationLoadingDef {

    interface IView : Base.IView {
        fun showSuccess(reason: UploadDocumentReason)
        fun startLoading(immediate: Boolean)
    }

    interface IPresenter : JetpackPresenter
 {
        fun onCloseClicked()
    }
    interface IDataProvider : Base.IDataProvider

}
