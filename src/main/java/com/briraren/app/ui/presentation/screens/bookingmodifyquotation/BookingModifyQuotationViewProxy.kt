/*
 * Binds the quotation screen's layout. It wires the toolbar menu and the confirm button to
 * listeners built from this proxy with fixed codes. showUpdateSummary then fills the card title,
 * the change row with its leading icon and value, and the confirm button label.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyquotation

import app.addcreditcard.ScreenActionListener
import app.picture.tasks.ViewClickListener
import com.briraren.app.databinding.FragmentBookingModifyQuotationBinding
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.util.applyToButton
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

class BookingModifyQuotationViewProxy(viewBinding: FragmentBookingModifyQuotationBinding) :
    BaseViewProxy<BookingModifyQuotationDef.IPresenter>(viewBinding), BookingModifyQuotationDef.IView {

    /**
     * Kept public so the presenter can toggle the confirm button directly in updateBottomBar.
     */
    val binding = viewBinding

    init {
        // Returning true consumes the click; other items return false and keep their default
        // handling.
        // Close goes back; confirm sends the extension (booking update) for the quotation.
        binding.matToolbar.setOnMenuItemClickListener(ScreenActionListener(this, 14))
        binding.confirm.setOnClickListener(ViewClickListener(this, 23))
    }

    fun showUpdateSummary(
        titleRes: Int,
        actionTitleRes: Int,
        iconRes: Int,
        valueLabel: String,
        blackLabel: String?
    ) {
        binding.cardTitle.setText(titleRes)
        binding.bookingChangeTitle.setText(actionTitleRes)
        // The zeros leave the top, right and bottom drawables empty, so only the icon on the left
        // shows.
        binding.bookingChangeTitle.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        binding.bookingChangeValue.text = valueLabel
        VirtuoEmphasizeText.create(binding.confirm.context).apply {
            // The amount is inserted into the call-to-action string and set in italics, and a null
            // amount becomes an empty string.
            setFormattedResource(R.string.update_booking_cta, blackLabel.orEmpty())
            setItalic(true)
        }.applyToButton(binding.confirm)
    }

}
