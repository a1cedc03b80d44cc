/*
 * Wraps the PDF screen's view binding for the presenter and wires its toolbar menu and share
 * button to listener objects that receive this proxy and a numeric action code.
 */
package com.briraren.app.ui.presentation.screens.pdfview

import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.CloseMenuItemListener
import com.briraren.app.databinding.FragmentPdfViewBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class PdfViewViewProxy(viewBinding: FragmentPdfViewBinding) : BaseViewProxy<PdfViewDef.IPresenter>(viewBinding), PdfViewDef.IView {

    /**
     * Exposed so the presenter can set the toolbar title and bottom button visibility directly.
     */
    val binding: FragmentPdfViewBinding = viewBinding

    init {
        viewBinding.apply {
            // The close item leaves the screen; the share button sends the downloaded PDF.
            matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this@PdfViewViewProxy, 16))
            shareButton.setOnClickListener(ActionClickListener(this@PdfViewViewProxy, 8))
        }
    }
}
