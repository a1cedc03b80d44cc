/*
 * Caches the verified user in the user manager, then returns its currentUserObservable, which
 * validPin casts to an Observable and flattens into its chain.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import com.briraren.app.core.model.server.UserResult

class CreateAccountPinUserCacher(
        private val provider: CreateAccountPinDataProvider)
    :
        Function1<UserResult, Any?>
{
    override fun invoke(result: UserResult): Any? =  run {
        provider.userManager().cacheUser(result)

        provider.userManager().currentUserObservable
    }
}
