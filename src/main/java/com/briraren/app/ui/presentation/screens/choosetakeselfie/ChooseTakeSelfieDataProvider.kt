package com.briraren.app.ui.presentation.screens.choosetakeselfie

import com.briraren.app.core.manager.IdentityManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Provides data to support a [ChooseTakeSelfiePresenter]
 *
 * @constructor Create empty ChooseTakeSelfieDataProvider
 */
class ChooseTakeSelfieDataProvider : BaseDataProvider<ChooseTakeSelfieDef.IPresenter>(),
    ChooseTakeSelfieDef.IDataProvider {

    /**
     * [IdentityManager] injected
     */
    val identityManager: IdentityManager by lazy {
        // Resolved on first use from the "userScope" scope, which is created if it doesn't exist
        // yet, so screens using the same scope id share it.
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }
}
