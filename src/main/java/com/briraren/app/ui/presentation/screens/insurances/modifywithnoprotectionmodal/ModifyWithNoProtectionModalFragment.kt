/*
 * Hosts the no-protection modal as a bottom sheet built from its layout, and creates the presenter
 * from the inflated view when the base fragment asks for one.
 */
package com.briraren.app.ui.presentation.screens.insurances.modifywithnoprotectionmodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetModifyWithNoProtectionBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

internal class ModifyWithNoProtectionModalFragment : BaseBottomSheetDialogFragment() {
    override val layoutId: Int = R.layout.bottom_sheet_modify_with_no_protection

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ModifyWithNoProtectionModalDataProvider()
        val viewBinding = BottomSheetModifyWithNoProtectionBinding.bind(view)
        val viewProxy = ModifyWithNoProtectionModalViewProxy(viewBinding)
        // Passing the fragment lets the presenter close the sheet itself, and the lifecycle scope
        // ties the presenter's coroutines to this fragment's lifecycle.
        return ModifyWithNoProtectionModalPresenter(dataProvider, viewProxy, this, lifecycleScope)
    }
}
