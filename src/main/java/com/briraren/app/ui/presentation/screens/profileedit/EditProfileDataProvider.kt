/*
 * Sends profile edits for the edit-profile screen and passes each outcome to small helper classes.
 * updateUser builds the request from the typed email and phone plus any address held by the
 * create-account manager, and calls the user service on an IO thread. When the server asks for a
 * password it prompts and retries, then reloads the user and hands the result or error to
 * UpdateUserSuccess or UpdateUserError on the main thread. Dependencies come lazily from Koin
 * scopes, so each is resolved on first use, and all subscriptions live in one composite that
 * release clears.
 */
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.net.findAPIException
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class EditProfileDataProvider : BaseDataProvider<EditProfileDef.IPresenter>(),
    EditProfileDef.IDataProvider {

    //region ///////////////////////////////////////////////// INJECT ////////////////////////////////////////////////////////////////

    private val userManager: Lazy<UserManager> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    /**
     * This is environment-scoped, unlike the user-scoped fields; getOrCreateScope returns the
     * existing scope for the same id, so these instances are shared with other users of that
     * scope.
     */
    private val restServiceProvider: Lazy<RestServiceProvider> =
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }

    private val asyncImageManager: Lazy<AsyncImageManager> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>() }
    val preference: Lazy<VPreference> = inject()
    val bookings : Lazy<Bookings> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }

    /**
     * This subject is shared through the user scope, so whoever emits a password on it resumes the
     * retry in updateUser.
     */
    val passwordPublishSubject: Lazy<PublishSubject<String>> =
        lazy { getKoin().getOrCreateScope("userScope", named("User")).get<PublishSubject<String>>(named("passwordPublishSubject")) }
    /**
     * The JVM name keeps the generated getter from clashing with getCreateAccountManager below.
     */
    @get:JvmName("createAccountManagerLazy")
    val createAccountManager: CreateAccountManager by
        lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>() }

    //endregion ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

    //region ///////////////////////////////////////////////// GETTERS ////////////////////////////////////////////////////////////////

    fun getUserManager() = userManager.value
    fun getCurrentUser(): User? = getUserManager().user

    /** The signed-in user, or null when signed out. */
    @get:JvmName("currentUserValue")
    val currentUser: User? get() = getUserManager().user

    fun getCreateAccountManager() = createAccountManager

    private val disposables = CompositeDisposable()

    /**
     * Sends the edited email and phone number, plus the address picked on this screen if any. A
     * 499 answer asks for the password and retries with it; the user is then re-read and cached
     * (UpdateUserSuccess), a failure re-enables the button and shows the error.
     */
    fun updateUser(email: String, mobile: String) {
        val address = createAccountManager.getCurrentAddress()
        // A blank country, such as "  ", is sent as null, and every address field is null when no
        // address was picked.
        val request = UserUpdateRequest(
            email = email,
            mobile = mobile,
            countryCode = address?.country?.ifBlank { null },
            address = address?.addressLine,
            city = address?.city,
            zipCode = address?.zipCode,
            floor = address?.floor,
            flatNumber = address?.flatNumber,
        )
        // retryWhen resubscribes to the update call each time its inner stream emits. A
        // password-needed error shows the prompt and waits for one password, while any other error
        // ends the chain and reaches UpdateUserError.
        disposables.add(
            restServiceProvider.value.getService(UserService::class.java)
                .updateAsObservable(request)
                .subscribeOn(Schedulers.io())
                .retryWhen { errors -> errors.flatMap { e -> if (e.findAPIException()?.isPasswordNeeded == true) UpdateUserPasswordPrompt(this).invoke().take(1) else io.reactivex.Observable.error<String>(e) } }
                .flatMap { UpdateUserReload(this).invoke(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { UpdateUserSuccess(this, request).invoke(it) },
                    { UpdateUserError(this).invoke(it) }
                )
        )
    }

    /** Stops a pending update when the screen goes away. */
    fun release() {
        // clear, unlike dispose, leaves the composite usable, so updateUser can be called again
        // later.
        disposables.clear()
    }

    //endregion ///////////////////////////////////////////////////////////////////////////////////////////////////////////////

}
