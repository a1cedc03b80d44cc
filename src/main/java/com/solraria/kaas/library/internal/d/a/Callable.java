package com.solraria.kaas.library.internal.d.a;

import android.content.Context;

import com.solraria.kaas.core.repository.RtcSyncRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TimeSyncManager, built from a Context, an RtcSyncRepository and a KaasPreferences.
 */
public final class Callable implements Factory<com.solraria.kaas.library.internal.timesync.TimeSyncManager> {
    private final Provider<Context> Callable;

    private final Provider<RtcSyncRepository> rx;

    private final Provider<com.solraria.kaas.library.preferences.KaasPreferences> reactivex;

    private Callable(Provider<Context> contextProvider,
            Provider<RtcSyncRepository> rtcSyncRepositoryProvider,
            Provider<com.solraria.kaas.library.preferences.KaasPreferences> callableProvider) {
        this.Callable = contextProvider;
        this.rx = rtcSyncRepositoryProvider;
        this.reactivex = callableProvider;
    }

    public static Callable Callable(Provider<Context> contextProvider,
            Provider<RtcSyncRepository> rtcSyncRepositoryProvider,
            Provider<com.solraria.kaas.library.preferences.KaasPreferences> callableProvider) {
        return new Callable(contextProvider, rtcSyncRepositoryProvider, callableProvider);
    }

    @Override
    public com.solraria.kaas.library.internal.timesync.TimeSyncManager get() {
        // Every call creates a new TimeSyncManager and reads all three providers again, in the order context,
        // repository, callable.
        return new com.solraria.kaas.library.internal.timesync.TimeSyncManager(Callable.get(), rx.get(), reactivex.get());
    }
}
