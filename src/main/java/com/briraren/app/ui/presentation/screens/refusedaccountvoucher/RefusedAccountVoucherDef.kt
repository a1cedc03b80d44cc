/*
 * Declares the empty data-provider and presenter contracts that the refused-voucher screen's
 * classes implement.
 */
package com.briraren.app.ui.presentation.screens.refusedaccountvoucher

import com.briraren.presentation.definition.Base

interface RefusedAccountVoucherDef {
	interface IDataProvider : Base.IDataProvider {
	
	}
	
	interface IPresenter : Base.IPresenter {
	
	}
}
