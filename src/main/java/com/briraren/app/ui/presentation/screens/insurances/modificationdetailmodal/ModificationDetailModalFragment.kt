/*
 * Bottom-sheet fragment that builds the modal's presenter, handing it a new data provider, a view
 * proxy over the bound layout, itself for dismissal and its lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.insurances.modificationdetailmodal

import android.view.View

import androidx.lifecycle.lifecycleScope

import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetModificationDetailBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class ModificationDetailModalFragment : BaseBottomSheetDialogFragment() {
    override val layoutId = R.layout.bottom_sheet_modification_detail

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // The binding's bind call expects the view inflated from layoutId and throws if a required
        // child view is missing.
        return ModificationDetailModalPresenter(
            ModificationDetailModalDataProvider(),
            ModificationDetailModalViewProxy(BottomSheetModificationDetailBinding.bind(view)),
            this,
            lifecycleScope,
        )
    }
}
