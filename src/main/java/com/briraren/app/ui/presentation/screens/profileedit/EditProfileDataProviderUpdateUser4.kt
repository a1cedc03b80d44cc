package com.briraren.app.ui.presentation.screens.profileedit

import com.briraren.app.core.model.server.UserResult
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

internal class EditProfileDataProviderUpdateUser4(private val provider: EditProfileDataProvider) :
    (UserResult) -> Any {
    /**
     * Ignores the update result and fetches the current user again on the IO scheduler.
     */
    override fun invoke(it: UserResult): Any = provider.getUserManager().getCurrentUserObservable().subscribeOn(Schedulers.io())
}
