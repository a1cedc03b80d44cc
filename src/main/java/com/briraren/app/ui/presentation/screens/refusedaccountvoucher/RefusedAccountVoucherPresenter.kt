/*
 * Fills the refused-voucher popin from the voucher manager's pending cancel reason, or leaves the
 * screen when there is none. The init block reads the reason, maps its position to a title string
 * and a body string, and writes them through the view proxy's binding. isSyveFenVerifyPictures
 * clears the reason and switches the bottom bar to the reservation category.
 */
package com.briraren.app.ui.presentation.screens.refusedaccountvoucher

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

@AnalyticsLoggerAnnotation(tag = "Voucher cancellation")
class RefusedAccountVoucherPresenter(provider: RefusedAccountVoucherDataProvider, view: RefusedAccountVoucherViewProxy) : BasePresenter<RefusedAccountVoucherDef.IDataProvider, RefusedAccountVoucherViewProxy>(provider, view), RefusedAccountVoucherDef.IPresenter {
	
	init {
		val reason = provider.voucherManager.cancelData
		if (reason != null) {
			val title: Int
			val body: Int
			// The cancellation reason's position selects the error texts
			when (reason.ordinal) {
				// For example, a reason at ordinal 2 shows the car-restriction texts; any ordinal
				// above 3 throws, so the reason type and this mapping must change together.
				0 -> {
					title = R.string.voucher_unpaid_invoice_error_title
					body = R.string.voucher_unpaid_invoice_error_description
				}
				1 -> {
					title = R.string.voucher_refused_account_error_title
					body = R.string.voucher_refused_account_error_description
				}
				2 -> {
					title = R.string.voucher_car_restriction_error_title
					body = R.string.voucher_car_restriction_error_description
				}
				3 -> {
					title = R.string.voucher_uk_car_restriction_error_title
					body = R.string.voucher_uk_car_restriction_error_description
				}
				else -> throw NoWhenBranchMatchedException()
			}
			with(view.binding) {
				this.title.setText(title)
				this.body.setText(body)
			}
		} else {
			// With no reason to show, the popin closes itself right away instead of showing empty
			// text.
			activity.onBackPressed()
		}
	}
	
	override fun isSyveFenVerifyPictures(): Boolean {
		(provider as RefusedAccountVoucherDataProvider).voucherManager.cancelData = null
		selectBottomCategory(BottomBarable.Category.MAKE_RESERVATION)
		return true
	}
}
