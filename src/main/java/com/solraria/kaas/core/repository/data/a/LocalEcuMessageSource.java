/*
 * EcuMessageSource backed only by the local EcuMessageStore: every method delegates straight to
 * the store and makes no network call.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.cache.EcuMessageStore;
import com.solraria.kaas.core.repository.entity.EcuMessage;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

final class LocalEcuMessageSource implements EcuMessageSource {
    private final EcuMessageStore cache;

    public LocalEcuMessageSource(EcuMessageStore cache) {
        this.cache = cache;
    }

    @Override
    public final Flowable<List<EcuMessage>> watchCommands(String publicKey) {
        return cache.getMessages(publicKey);
    }

    @Override
    public final Flowable<List<EcuMessage>> watchAllCommands() {
        return cache.getAllMessages();
    }

    @Override
    public final void clearCommands() {
        cache.deleteAll();
    }

    @Override
    public final Single<List<EcuMessage>> fetchCommands(List<String> keys) {
        // The keys list is not consulted; the result is derived from the stream of all stored
        // messages through i.
        return cache.getAllMessages().i();
    }
}
