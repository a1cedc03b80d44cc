package com.solraria.kaas.library.internal.d.a;

import android.content.Context;

import com.solraria.kaas.core.repository.RtcSyncRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for sync, built from a Context, an RtcSyncRepository and a library.c.Callable.
 */
public final class Callable implements Factory<sync> {
    private final Provider<Context> Callable;

    private final Provider<RtcSyncRepository> rx;

    private final Provider<com.solraria.kaas.library.c.Callable> reactivex;

    private Callable(Provider<Context> contextProvider,
            Provider<RtcSyncRepository> rtcSyncRepositoryProvider,
            Provider<com.solraria.kaas.library.c.Callable> callableProvider) {
        this.Callable = contextProvider;
        this.rx = rtcSyncRepositoryProvider;
        this.reactivex = callableProvider;
    }

    public static Callable Callable(Provider<Context> contextProvider,
            Provider<RtcSyncRepository> rtcSyncRepositoryProvider,
            Provider<com.solraria.kaas.library.c.Callable> callableProvider) {
        return new Callable(contextProvider, rtcSyncRepositoryProvider, callableProvider);
    }

    @Override
    public sync get() {
        // Every call creates a new sync and reads all three providers again, in the order context,
        // repository, callable.
        return new sync(Callable.get(), rx.get(), reactivex.get());
    }
}
