/*
 * Provider that assembles a RestApiImpl from nine injected providers. create is the only way to
 * build the factory, since the constructor is private, and it stores the providers without calling
 * them. Each get asks every provider for a value, unboxes the timeout and retry count, and passes
 * all nine values in constructor order to a new RestApiImpl.
 */
package com.solraria.kaas.core.repository.net;

import android.content.Context;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.HttpLogLevel;
import com.solraria.kaas.core.repository.net.support.ApiSupport;
import com.solraria.kaas.core.repository.net.support.CommandSupport;
import com.solraria.kaas.core.repository.net.support.SharedDeviceSupport;

import java.util.List;

import javax.inject.Provider;

public final class SharedDeviceIdFactory implements Provider {
    private final javax.inject.Provider<CommandSupport> commandProvider;
    private final javax.inject.Provider<SharedDeviceSupport> sharedDeviceIdProvider;
    private final javax.inject.Provider<ApiSupport> apiProvider;
    /**
     * Boxed value; get unboxes it with longValue, so a provider returning null makes get throw
     * NullPointerException.
     */
    private final javax.inject.Provider<Long> timeoutProvider;
    /**
     * Also unboxed in get, with the same null rule.
     */
    private final javax.inject.Provider<Integer> retryCountProvider;
    /**
     * Its list of Throwables is handed as is to RestApiImpl; this class neither reads nor copies
     * it.
     */
    private final javax.inject.Provider<java.util.List<Throwable>> retryableErrorsProvider;
    private final Provider<HttpLogLevel> logLevelProvider;
    private final Provider<CertificatePinner> certificatePinnerProvider;
    private final Provider<Context> contextProvider;

    private SharedDeviceIdFactory(
            javax.inject.Provider<CommandSupport> commandProvider,
            javax.inject.Provider<SharedDeviceSupport> sharedDeviceIdProvider,
            javax.inject.Provider<ApiSupport> apiProvider,
            javax.inject.Provider<Long> timeoutProvider,
            javax.inject.Provider<Integer> retryCountProvider,
            javax.inject.Provider<List<Throwable>> retryableErrorsProvider,
            Provider<HttpLogLevel> logLevelProvider,
            Provider<CertificatePinner> certificatePinnerProvider,
            Provider<Context> contextProvider) {
        this.commandProvider = commandProvider;
        this.sharedDeviceIdProvider = sharedDeviceIdProvider;
        this.apiProvider = apiProvider;
        this.timeoutProvider = timeoutProvider;
        this.retryCountProvider = retryCountProvider;
        this.retryableErrorsProvider = retryableErrorsProvider;
        this.logLevelProvider = logLevelProvider;
        this.certificatePinnerProvider = certificatePinnerProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // No caching: every call yields a distinct RestApiImpl, so any single-instance scope must
        // come from the caller. The providers are queried left to right in argument order, so any
        // side effects they have happen in that order.
        return new RestApiImpl(
                commandProvider.get(),
                sharedDeviceIdProvider.get(),
                apiProvider.get(),
                timeoutProvider.get().longValue(),
                retryCountProvider.get().intValue(),
                retryableErrorsProvider.get(),
                logLevelProvider.get(),
                certificatePinnerProvider.get(),
                contextProvider.get());
    }

    /**
     * Performs no null checks; a null provider only shows up as a NullPointerException on the
     * first get.
     */
    public static SharedDeviceIdFactory create(
            javax.inject.Provider<CommandSupport> commandProvider,
            javax.inject.Provider<SharedDeviceSupport> sharedDeviceIdProvider,
            javax.inject.Provider<ApiSupport> apiProvider,
            javax.inject.Provider<Long> timeoutProvider,
            javax.inject.Provider<Integer> retryCountProvider,
            javax.inject.Provider<List<Throwable>> retryableErrorsProvider,
            Provider<HttpLogLevel> logLevelProvider,
            Provider<CertificatePinner> certificatePinnerProvider,
            Provider<Context> contextProvider) {
        return new SharedDeviceIdFactory(
                commandProvider,
                sharedDeviceIdProvider,
                apiProvider,
                timeoutProvider,
                retryCountProvider,
                retryableErrorsProvider,
                logLevelProvider,
                certificatePinnerProvider,
                contextProvider);
    }
}
