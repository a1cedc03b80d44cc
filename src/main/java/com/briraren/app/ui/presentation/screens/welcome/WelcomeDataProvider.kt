/*
 * Gives the welcome presenter Google sign-in data plus two managers, each fetched lazily from the
 * same named Koin scope, which getOrCreateScope opens if it does not yet exist.
 */
package com.briraren.app.ui.presentation.screens.welcome

import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.ui.presentation.dataprovider.BaseGoogleSignInDataProvider
import org.koin.core.qualifier.named

class WelcomeDataProvider() : BaseGoogleSignInDataProvider<WelcomeDef.IPresenter>(), WelcomeDef.IDataProvider {

    /**
     * Resolved on first access, not at construction; the presenter reaches this and voucherManager
     * by casting its dataProvider.
     */
    val partnershipCodeManager: PartnershipCodeManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PartnershipCodeManager>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
}
