/*
 * Supplies the refused-voucher presenter with the voucher manager, fetched from the Koin scope
 * with id "environmentScope" on first access and then reused.
 */
package com.briraren.app.ui.presentation.screens.refusedaccountvoucher

import com.briraren.app.core.manager.VoucherManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class RefusedAccountVoucherDataProvider : BaseDataProvider<RefusedAccountVoucherDef.IPresenter>(), RefusedAccountVoucherDef.IDataProvider {
	// Resolved lazily from the environment scope
	val voucherManager: VoucherManager by lazy {
		getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
	}
}
