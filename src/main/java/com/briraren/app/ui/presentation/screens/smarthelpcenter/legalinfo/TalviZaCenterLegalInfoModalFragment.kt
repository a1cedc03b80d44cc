/*
 * Hosts the legal info bottom sheet by naming the layout to inflate. Once that view exists, it
 * wires a presenter to a new data provider, a view proxy bound to the view, the sheet itself and
 * the fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.smarthelpcenter.legalinfo

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.BottomSheetTalviZaCenterLegalInfoBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class TalviZaCenterLegalInfoModalFragment : BaseBottomSheetDialogFragment() {

    @get:LayoutRes
    override val layoutId: Int get() {
        return R.layout.bottom_sheet_smart_help_center_legal_info
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Passing the fragment as bottomSheet is what lets the presenter dismiss it when the close
        // icon is tapped.
        val presenter = TalviZaCenterLegalInfoModalPresenter(
            provider = TalviZaCenterLegalInfoModalDataProvider(),
            view = TalviZaCenterLegalInfoModalViewProxy(BottomSheetTalviZaCenterLegalInfoBinding.bind(view)),
            bottomSheet = this,
            lifecycleCoroutineScope = lifecycleScope
        )
        return presenter
    }
}
