/*
 * Shows the returning-late bottom sheet and builds its presenter from a new data provider, a view
 * proxy over the bound layout and the booking stored under "param_booking".
 */
package com.briraren.app.ui.presentation.screens.returninglatemodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.BottomSheetReturningLateBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ReturningLateModalFragment : BaseBottomSheetDialogFragment() {
    override val layoutId = R.layout.bottom_sheet_returning_late

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ReturningLateModalDataProvider()
        val binding = BottomSheetReturningLateBinding.bind(view)
        val viewProxy = ReturningLateModalViewProxy(binding)

        // requireArguments throws if the fragment has no arguments. A missing booking key gives
        // null, and the presenter reacts to that by going back.
        val args = this.requireArguments()
        val booking: Booking? = args.getParcelable("param_booking")

        return ReturningLateModalPresenter(dataProvider, viewProxy, this, this.lifecycleScope, booking)
    }
}
