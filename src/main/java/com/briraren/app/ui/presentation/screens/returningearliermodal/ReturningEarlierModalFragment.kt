/*
 * Bottom sheet fragment that builds the returning-earlier screen. It binds the layout, creates the
 * data provider and view proxy, and passes them to the presenter together with itself and its
 * lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.BottomSheetReturningEarlierBinding
import com.briraren.app.ui.fragment.BaseBottomSheetDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class ReturningEarlierModalFragment : BaseBottomSheetDialogFragment() {

    override val layoutId = R.layout.bottom_sheet_returning_earlier

    override fun createPresenter(view: View): BasePresenter<*, *> {
        val dataProvider = ReturningEarlierModalDataProvider()
        val viewBinding = BottomSheetReturningEarlierBinding.bind(view)
        val viewProxy = ReturningEarlierModalViewProxy(viewBinding)
        // requireArguments throws if no bundle was set, while a missing key yields null, which the
        // presenter then handles.
        val booking = requireArguments().getParcelable<Booking>("param_booking")

        return ReturningEarlierModalPresenter(
            dataProvider,
            viewProxy,
            this,
            lifecycleScope,
            booking
        )
    }
}
