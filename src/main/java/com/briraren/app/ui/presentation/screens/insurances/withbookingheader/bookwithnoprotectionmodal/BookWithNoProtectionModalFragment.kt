/*
 * Shows the no-protection confirmation as a bottom sheet and builds its presenter from a new data
 * provider, a view proxy over the bound layout and the lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.insurances.withbookingheader.bookwithnoprotectionmodal

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetBookWithNoProtectionBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class BookWithNoProtectionModalFragment: BaseBottomSheetDialogFragment() {

    override val layoutId: Int = R.layout.bottom_sheet_book_with_no_protection

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = BookWithNoProtectionModalDataProvider()
        val binding = BottomSheetBookWithNoProtectionBinding.bind(view)
        val viewProxy = BookWithNoProtectionModalViewProxy(binding)
        val coroutineScope = lifecycleScope

        // The fragment passes itself so the presenter can dismiss the sheet.
        return BookWithNoProtectionModalPresenter(dataProvider, viewProxy, this, coroutineScope)
    }
}
