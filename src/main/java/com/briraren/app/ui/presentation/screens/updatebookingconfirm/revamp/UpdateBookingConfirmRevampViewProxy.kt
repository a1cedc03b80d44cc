/*
 * Hosts the Compose confirmation screen and owns the viewState that the presenter fills in. It
 * wires the back and confirm actions to the presenter. Confirm first turns loading on and then
 * dispatches on the data provider's mode. A modification sends the new and current bookings, and
 * an extension sends the booking id and quotation.
 */
package com.briraren.app.ui.presentation.screens.updatebookingconfirm.revamp

import androidx.compose.runtime.Composable
import com.briraren.app.databinding.FragmentComposeTemplateBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingMode
import com.briraren.presentation.viewproxy.BaseComposeViewProxy

class UpdateBookingConfirmRevampViewProxy(viewBinding: FragmentComposeTemplateBinding) :
    BaseComposeViewProxy<UpdateBookingConfirmRevampDef.IPresenter>(viewBinding),
    UpdateBookingConfirmRevampDef.IView {
    /**
     * Created with the proxy; the presenter writes into it through a cast, so it lives as long as
     * the proxy.
     */
    val viewState = UpdateBookingConfirmRevampViewState()

    @Composable
    override fun composeContent() {
        UpdateBookingConfirmRevampView(
            state = viewState,
            onBack = { (presenter as BasePresenter<*, *>).activity.onBackPressed() },
            onConfirm = {
                val mPresenter = presenter as UpdateBookingConfirmRevampPresenter
                mPresenter.setLoadingState(true)
                val dataProvider = mPresenter.dataProvider as UpdateBookingConfirmRevampDataProvider
                when (val mode = dataProvider.mode) {
                    is UpdateBookingMode.BookingModification -> {
                        dataProvider.confirmModification(
                            mode.bookingModification,
                            mPresenter.booking,
                        )
                    }

                    is UpdateBookingMode.BookingExtension -> {
                        dataProvider.confirmExtension(
                            mPresenter.booking.id,
                            mode.quotation,
                        )
                    }

                    // No request is sent when mode is null.
                    null -> {}
                }
            },
        )
    }
}
