/*
 * Gives the business screen's presenter a data provider that adds a lazily resolved UserManager to
 * BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusiness

import com.briraren.app.core.manager.UserManager
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessDef.IDataProvider
import com.briraren.app.ui.presentation.screens.virtuoforbusiness.VirtuoForBusinessDef.IPresenter
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class VirtuoForBusinessDataProvider : BaseDataProvider<IPresenter>(), IDataProvider {

    /**
     * Resolved on first access from the Koin scope "userScope" qualified "User", which is created
     * if absent; lazy caches the result for later reads.
     */
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
}
