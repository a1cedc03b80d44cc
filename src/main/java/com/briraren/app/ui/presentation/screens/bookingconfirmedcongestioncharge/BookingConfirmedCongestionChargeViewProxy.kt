/*
 * Wraps the popup binding. The title is styled once at construction, the confirm button forwards
 * to the presenter's close action, and the subtitle follows the zone flag that the presenter sets.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedcongestioncharge

import com.briraren.app.databinding.FullPopinBookingConfirmedCongestionChargeBinding
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class BookingConfirmedCongestionChargeViewProxy(private val viewBinding: FullPopinBookingConfirmedCongestionChargeBinding) :
    BaseViewProxy<BookingConfirmedCongestionChargeDef.IPresenter>(viewBinding),
    BookingConfirmedCongestionChargeDef.IView {

    init {
        viewBinding.confirmButton.setOnClickListener {
            // Because of the safe call, a tap before a presenter is attached does nothing.
            presenter?.onCloseClicked()
        }
        viewBinding.title.resources.getString(R.string.congestion_charge_popup_title).let {
            VirtuoTypefaceUtils.setEmphasizedText(it, viewBinding.title)
        }
    }

    /**
     * True picks the in-zone description, false the default one.
     */
    fun setDescriptionForZone(isInZone: Boolean) {
        viewBinding.subtitle.setText(
            if (isInZone) R.string.congestion_charge_popup_description_in_zone
            else R.string.congestion_charge_popup_description
        )
    }
}
