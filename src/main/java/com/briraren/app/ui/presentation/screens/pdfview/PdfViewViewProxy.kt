package com.briraren.app.ui.presentation.screens.pdfview

import com.briraren.app.databinding.FragmentPdfViewBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

class PdfViewViewProxy(viewBinding: FragmentPdfViewBinding) : BaseViewProxy<PdfViewDef.IPresenter>(viewBinding), PdfViewDef.IView {

    val binding: FragmentPdfViewBinding = viewBinding

    init {
        viewBinding.apply {
            // Every menu item closes the screen, and returning true marks the click as handled.
            matToolbar.setOnMenuItemClickListener {
                // Clicks that arrive before a presenter is attached are dropped.
                presenter?.onCloseClicked()
                true
            }

            shareButton.setOnClickListener { presenter?.onShareClicked() }
        }
    }
}
