/*
 * After a successful update, replaces the server reply with the user manager's current-user
 * stream, subscribed on an IO thread, so the reloaded user flows onward.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import com.briraren.app.core.model.server.UserResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class UpdateUserReload(private val provider: EditProfileDataProvider) :
    (UserResult) -> Observable<UserResult> {
    override fun invoke(it: UserResult): Observable<UserResult> = provider.getUserManager().currentUserObservable.subscribeOn(Schedulers.io())
}
