package com.briraren.app.ui.presentation.screens.profileedit

import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.subjects.PublishSubject
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * Dependencies resolve lazily on first use. User-bound ones come from "userScope", which is
 * created if absent, so they live as long as that scope does.
 */
class EditProfileDataProvider : BaseDataProvider<EditProfileDef.IPresenter>(),
    EditProfileDef.IDataProvider {

    //region ///////////////////////////////////////////////// INJECT ////////////////////////////////////////////////////////////////

    private val userManager: Lazy<UserManager> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    /**
     * Environment-bound services come from "environmentScope", not the user scope.
     */
    private val restServiceProvider: Lazy<RestServiceProvider> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }

    private val asyncImageManager: Lazy<AsyncImageManager> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>() }
    val preference: Lazy<VPreference> = inject()
    val bookings : Lazy<Bookings> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }

    /**
     * The named qualifier picks this specific subject. UpdateUser3 returns it after asking the
     * presenter to show the password prompt.
     */
    val passwordPublishSubject: Lazy<PublishSubject<String>> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<PublishSubject<String>>(named("passwordPublishSubject")) }
    val createAccountManager: Lazy<CreateAccountManager> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>() }

    //endregion ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //region ///////////////////////////////////////////////// GETTERS ////////////////////////////////////////////////////////////////

    fun getUserManager() = userManager.value
    /**
     * Returns null when the user manager holds no user, so callers must handle that case.
     */
    fun getCurrentUser(): User? = getUserManager().getUser()

    fun getCreateAccountManager() = createAccountManager.value

    //endregion ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
