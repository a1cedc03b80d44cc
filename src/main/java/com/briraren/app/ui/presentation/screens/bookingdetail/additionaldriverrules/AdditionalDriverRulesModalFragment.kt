/*
 * Builds the additional-driver rules bottom sheet: createPresenter binds the layout, wraps it in a
 * proxy, wires the toolbar's menu to dismiss the sheet and gives the presenter this fragment.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.additionaldriverrules

import android.view.View

import com.briraren.app.R
import com.briraren.app.databinding.BottomSheetBookingDetailAdditionalDriverRulesBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter

class AdditionalDriverRulesModalFragment : BaseBottomSheetDialogFragment() {

    override val layoutId = R.layout.bottom_sheet_booking_detail_additional_driver_rules

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val provider = AdditionalDriverRulesModalDataProvider()
        val binding = BottomSheetBookingDetailAdditionalDriverRulesBinding.bind(view)
        val proxy = AdditionalDriverRulesModalViewProxy(binding)
        // The toolbar's close item dismisses the sheet through the proxy's presenter
        binding.matToolbar.setOnMenuItemClickListener {
            (proxy.presenter as? AdditionalDriverRulesModalPresenter)?.bottomSheet?.dismiss()
            // Returning true reports every menu item tap as handled, whichever item was tapped.
            true
        }
        // Passing this fragment lets the presenter's bottomSheet field reach the dialog to dismiss
        // it.
        return AdditionalDriverRulesModalPresenter(provider, proxy, this)
    }
}
