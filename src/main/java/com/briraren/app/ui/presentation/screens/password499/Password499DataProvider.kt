package com.briraren.app.ui.presentation.screens.password499

import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named
import io.reactivex.subjects.PublishSubject

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.util.VLog

class Password499DataProvider : BaseDataProvider<Password499Def.IPresenter>(),
    Password499Def.IDataProvider {

    /**
     * Resolved on first access from the "userScope" scope, which is created if absent, so every
     * provider using that id shares its instances.
     */
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    /**
     * Looked up by name as well as type, in the same user scope.
     */
    val passwordPublishSubject: PublishSubject<String> by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<PublishSubject<String>>(named("passwordPublishSubject"))
    }

    /** Hands the password to the request that waits for it on passwordPublishSubject. */
    fun submitPassword(password: String, passwordType: Password499Presenter.PasswordType?) {
        // Sent with the next requests (x-password-499) for a while, so the request asked again is accepted.
        userManager.passwordManager.password = password
        passwordPublishSubject.onNext(password)
    }

    /** The prompt was left without a password: the waiting request gets nothing. */
    fun onPasswordCancelled() {
        VLog.d("Password prompt cancelled")
    }
}
