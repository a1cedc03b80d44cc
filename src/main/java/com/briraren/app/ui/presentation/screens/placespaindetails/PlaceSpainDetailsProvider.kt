/*
 * Gives the PlaceSpainDetails screen a CreateAccountManager taken from the Koin environment scope.
 */
package com.briraren.app.ui.presentation.screens.placespaindetails

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class PlaceSpainDetailsProvider : BaseDataProvider<PlaceSpainDetailsDef.IPresenter>(), PlaceSpainDetailsDef.IDataProvider {
    // Resolved lazily from the environment scope
    val accountManager: Lazy<CreateAccountManager> = lazy {
        // getOrCreateScope reuses an existing scope with this id, so the manager is shared with
        // other users of that scope.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
}
