/*
 * Supplies the voucher-completion screen with a VoucherManager, fetched on first use from the Koin
 * scope with id "environmentScope" and qualifier "Environment", so the presenter can clear its
 * voucher info.
 */
package com.briraren.app.ui.presentation.screens.completeaccountvoucher

import com.briraren.app.core.manager.VoucherManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class CompleteAccountVoucherDataProvider : BaseDataProvider<CompleteAccountVoucherDef.IPresenter>(),
    CompleteAccountVoucherDef.IDataProvider {

    // Resolved lazily from the "environmentScope" Koin scope
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
}
