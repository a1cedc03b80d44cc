/*
 * Sends a user update for the birth date, then reloads the current user. On success it caches that
 * user and closes the screen. On failure it passes the error to the presenter. Both paths clear
 * the submitting state and the loading indicator first.
 */
package com.briraren.app.ui.presentation.screens.profilebirthdate

import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.briraren.app.core.net.request.UserService
import org.koin.core.qualifier.named

class ProfileBirthdateDataProvider : BaseDataProvider<ProfileBirthdateCodeDef.IPresenter>(),
    ProfileBirthdateCodeDef.IDataProvider {
    /**
     * Each service is taken lazily from its own Koin scope, which is created on first access if
     * absent.
     */
    private val restService: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    fun updateBirthDate(userRequest: UserUpdateRequest) {
        restService.getService(UserService::class.java).updateAsObservable(userRequest)
            .subscribeOn(Schedulers.io())
            .flatMap { userManager.currentUserObservable.subscribeOn(Schedulers.io()) }
            // The callbacks touch views, so they run on the main thread.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                userManager.cacheUser(it)
                // The presenter must be a ProfileBirthdatePresenter whose view is a
                // ProfileBirthdateViewProxy, or these casts throw.
                val birthdatePresenter = presenter as ProfileBirthdatePresenter
                (birthdatePresenter.view as ProfileBirthdateViewProxy).setSubmitting(false)
                birthdatePresenter.showLoading(false)
                // Going back closes this screen once the new user is cached.
                birthdatePresenter.activity.onBackPressed()
            }, {
                val birthdatePresenter = presenter as ProfileBirthdatePresenter
                (birthdatePresenter.view as ProfileBirthdateViewProxy).setSubmitting(false)
                birthdatePresenter.showLoading(false)
                birthdatePresenter.handleError(it)
            })
    }
}
