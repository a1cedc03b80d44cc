/*
 * Deletes the signed-in account on the presenter's coroutine scope, then revokes Google sign-in
 * access and lets the presenter finish the logout. The REST provider and the sign-in manager are
 * fetched lazily from the shared Koin environment scope on first use.
 */
package com.briraren.app.ui.presentation.screens.profiledeleteconfirm

import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class ProfileDeleteConfirmDataProvider :
    BaseDataProvider<ProfileDeleteConfirmPresenter>(), ProfileDeleteConfirmDef.IDataProvider {

    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val googleSignInManager: GoogleSignInManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GoogleSignInManager>()
    }

    fun deleteAccount() {
        (presenter as ProfileDeleteConfirmPresenter).coroutineScope.launch {
            try {
                with(restServiceProvider.getService(UserService::class.java)) {
                    delete()
                }
                // Runs only after the delete call returns. An exception from either step skips
                // onAccountDeleted and goes to the catch block, which hides navigation and passes
                // the error to the presenter.
                googleSignInManager.revokeAccess(false)
                (presenter as ProfileDeleteConfirmPresenter).onAccountDeleted()
            } catch (exception: Exception) {
                val presenter = presenter as ProfileDeleteConfirmPresenter
                presenter.setNavigationVisible(false)
                presenter.handleError(exception)
            }
        }
    }
}
