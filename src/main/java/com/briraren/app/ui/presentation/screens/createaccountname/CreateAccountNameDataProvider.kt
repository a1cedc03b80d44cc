/*
 * Supplies the name step with the account-creation and voucher managers, both resolved lazily from
 * the same named environment Koin scope, plus a flag for whether voucher info exists.
 */
package com.briraren.app.ui.presentation.screens.createaccountname

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class CreateAccountNameDataProvider : BaseDataProvider<CreateAccountNameDef.IPresenter>(), CreateAccountNameDef.IDataProvider {
    val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }

    /**
     * Computed once at construction, so voucherManager is resolved immediately and later voucher
     * changes are not reflected here.
     */
    val hasVoucher = voucherManager.voucherInfo != null
}
