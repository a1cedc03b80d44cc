/*
 * Defines the view, presenter and data-provider contracts for the PDF screen; the data provider
 * also implements the pager library's DownloadFile.
 */
package com.briraren.app.ui.presentation.screens.pdfview

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import es.voghdev.pdfviewpager.library.remote.DownloadFile

interface PdfViewDef {
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter
    interface IDataProvider : Base.IDataProvider, DownloadFile {
        override fun download(url: String?)
    }
}
