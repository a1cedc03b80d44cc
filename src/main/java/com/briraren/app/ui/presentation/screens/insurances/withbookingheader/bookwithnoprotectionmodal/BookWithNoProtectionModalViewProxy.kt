/*
 * Wires the two buttons of the no-protection sheet to the presenter: choosing another protection
 * just dismisses, while continuing without protection first marks the choice so that the dismissal
 * publishes it.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader.bookwithnoprotectionmodal

import com.briraren.app.databinding.BottomSheetBookWithNoProtectionBinding
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy

class BookWithNoProtectionModalViewProxy(viewBinding: BottomSheetBookWithNoProtectionBinding):
    BaseViewProxy<BookWithNoProtectionModalDef.IPresenter>(viewBinding),
    Base.IView {

    val binding: BottomSheetBookWithNoProtectionBinding = viewBinding

    init {
        viewBinding.selectAnotherProtection.setOnClickListener {
            (getPresenter() as BookWithNoProtectionModalPresenter).dismissModal()
        }
        viewBinding.continueWithoutProtection.setOnClickListener {
            val presenter = getPresenter() as BookWithNoProtectionModalPresenter
            // Must be set before dismissModal, which reads the flag to pick its branch.
            presenter.protectionSelected = true
            presenter.dismissModal()
        }
    }
}
