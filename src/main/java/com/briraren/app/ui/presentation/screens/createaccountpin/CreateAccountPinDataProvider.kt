/*
 * Backs the account PIN screen. It sends a phone number update, with or without a reCAPTCHA token,
 * and it checks the SMS PIN with the user service. generateTokenAndContinue asks the reCAPTCHA
 * manager for a token, and the manager's callbacks build the request and call changePhoneNumber.
 * validPin verifies the code, caches the returned user and passes each user emission to the valid
 * handler. The lazy managers are shared by all of these paths. Every handler casts presenter to
 * CreateAccountPinPresenter, so a presenter of that type must be attached before any request
 * starts.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.model.UserPinConfirmationRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class CreateAccountPinDataProvider : BaseDataProvider<CreateAccountPinDef.IPresenter>(), CreateAccountPinDef.IDataProvider {
    /**
     * Each manager is looked up on first access and then reused. The environment managers share
     * one scope id, which getOrCreateScope creates on the first lookup and returns after that.
     */
    val restServiceProviderLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val userManagerLazy = lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }    //manager for the data
    val voucherManagerLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    val configurationLoaderLazy = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    val recaptchaManagerLazy : Lazy<RecaptchaManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RecaptchaManager>()
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        super<BaseDataProvider>.attachPresenter(presenter)
       // Runs after the base attach and passes this provider, which is the same object that
       // release later hands to closeRecaptcha.
       recaptchaManagerLazy.value.initRecaptcha(this@CreateAccountPinDataProvider)
    }

    override fun release() {
        recaptchaManagerLazy.value.closeRecaptcha(this@CreateAccountPinDataProvider)
    }

    /**
     * Get the userManager object attached to the current scope
     */
    fun userManager() = userManagerLazy.value

    /**
     * Get whether or not a voucher code has been set in the voucher manager
     */
    fun hasVoucher(): Boolean {
        val voucherCode = voucherManagerLazy.value.voucherCode

        // Null, empty and whitespace-only codes all count as no voucher; for example "  " gives
        // false.
        return !voucherCode.isNullOrBlank()
    }

    /** Sends the phone number update, with a reCAPTCHA token when it is enabled. */
    fun generateTokenAndContinue(builder: UserUpdateRequest.Builder) {
        // The token handler adds the token and key to the builder, and the no-reCAPTCHA handler
        // builds the request unchanged; both then call changePhoneNumber. A failure that is not an
        // Exception is wrapped in a new Exception built from its string, so the Exception-typed
        // handler can accept it.
        recaptchaManagerLazy.value.requestToken(
            this,
            CreateAccountPinTokenHandler(builder, this),
            { error -> CreateAccountPinTokenErrorHandler(this)(error as? Exception ?: Exception(error.toString())) },
            CreateAccountPinNoRecaptchaHandler(builder, this)
        )
    }

    /** Checks the PIN received by SMS, then caches and reloads the user. */
    @Suppress("UNCHECKED_CAST")
    fun validPin(code: String) {
        // code.toInt() runs before the chain exists, so a non-numeric code throws
        // NumberFormatException to the caller. Leading zeros are dropped, so "0123" is sent as
        // 123. The cacher's Any? result is cast without a check, which is why the suppression is
        // needed. The request runs on the IO scheduler, and the handlers run on the main thread.
        restServiceProviderLazy.value.getService(UserService::class.java)
            .verifyPin(UserPinConfirmationRequest(code.toInt()))
            .flatMap { CreateAccountPinUserCacher(this)(it) as Observable<UserResult> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ CreateAccountPinValidHandler(this)(it) }, { CreateAccountPinErrorHandler(this)(it) })
    }

    companion object {
        /**
         * Sends the update request, then refreshes and caches the user
         * Parameters :
         *
         * dataProvider : the data provider holding the presenter and the managers
         * request : UserUpdateRequest
         */
        @JvmStatic
        fun changePhoneNumber(dataProvider: CreateAccountPinDataProvider, request: UserUpdateRequest) {
            val presenter = dataProvider.presenter as CreateAccountPinPresenter

            // launch the request
            presenter.coroutineScope.launch(Dispatchers.Main) {
                try {

                    // The update is sent before the refresh, so the refreshed user reflects it. A
                    // null service skips the update, but the refresh still runs.
                    val user: UserResult = withContext(Dispatchers.IO) {
                        // update the remote user
                        val service = dataProvider.restServiceProviderLazy.value.getService(UserService::class.java)

                        service?.update(request)

                        // get the new user
                        dataProvider.userManager().refreshUserSuspended(false)
                    }

                    // update the data inside the user manager
                    dataProvider.userManager().cacheUser(user)

                    // Any exception from the update, the refresh, the caching or these casts is
                    // sent to the presenter's onError.
                    val currentPresenter = dataProvider.presenter as CreateAccountPinPresenter
                    currentPresenter.setNavigationVisible(false)
                    (currentPresenter.view as CreateAccountPinViewProxy).setInputsEnabled(false)

                } catch (e: Exception) {
                    (dataProvider.presenter as CreateAccountPinPresenter).onError(e)
                }
            }
        }

    }
}
