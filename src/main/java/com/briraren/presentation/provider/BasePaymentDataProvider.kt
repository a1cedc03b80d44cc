/*
 * Payment base provider that resolves REST and configuration services from the environment Koin
 * scope and builds a payment provider manager during construction. It also offers a one-time
 * recovery path. When a call fails with the init-refresh API error, a subclass can refetch init
 * without cache, apply it and retry. isRetryableInitError and refreshInitAndRetry share the
 * initRefreshed flag, which allows that retry once per instance.
 */
package com.briraren.presentation.provider

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.PaymentProviderManager
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.app.ui.presentation.presenter.I3DSValidationPresenter
import com.briraren.presentation.definition.Base
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.core.qualifier.named

abstract class BasePaymentDataProvider<P> : BaseDataProvider<P>() where P : Base.IPresenter,
                                                                        P : I3DSValidationPresenter {

    private val restServiceProviderLazy: Lazy<RestServiceProvider> = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
    private val configurationLoaderLazy: Lazy<ConfigurationLoader> = lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get() }
    /**
     * Built eagerly during construction, so it resolves configurationLoader and the environment
     * scope right away; the last argument is true outside production.
     */
    val paymentProviderManager: PaymentProviderManager = PaymentProviderManager.create(getKoin().get(), configurationLoader.paymentProvider, getKoin().getOrCreateScope("environmentScope", named("Environment")).get<EnvironmentPreference>().isProduction().not())

    /**
     * Set only after a successful refresh, so a failed refresh still allows a retry.
     */
    private var initRefreshed = false

    protected fun isRetryableInitError(throwable: Throwable): Boolean =
        !initRefreshed && (throwable as? APIException)?.takeIf {
            it.isApiError && it.errorCode == APIException.INIT_REFRESH_ERROR_CODE
        }?.let { true } ?: false

    /**
     * Fetches on the IO scheduler and delivers both callbacks on the main thread.
     */
    protected fun refreshInitAndRetry(onRefreshInitSuccess: () -> Unit, onRefreshInitFailed: (Throwable) -> Unit) {
        restServiceProvider.getService(InitService::class.java)
            .getWithHeadersObservable(mapOf("header_no_cache" to "true"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The configuration is applied before the flag is set and the callback runs,
                    // so the retry sees the new init.
                    configurationLoader.applyInit(it, true)
                    initRefreshed = true
                    onRefreshInitSuccess()
                },
                {
                    onRefreshInitFailed(it)
                }
            )
    }

    val restServiceProvider: RestServiceProvider
        get() = restServiceProviderLazy.value

    val configurationLoader: ConfigurationLoader
        get() = configurationLoaderLazy.value

    val creditCardService: CreditCardService
        get() = restServiceProvider.getService(CreditCardService::class.java)
}
