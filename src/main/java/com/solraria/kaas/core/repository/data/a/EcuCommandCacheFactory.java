package com.solraria.kaas.core.repository.data.a;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.security.core.SecureCache;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * this class will provide all new instances of the ECU command cache
 */
@Singleton
public class EcuCommandCacheFactory {

    private final RestApi api;

    @Inject
    public EcuCommandCacheFactory(@NonNull RestApi api) {
        this.api = api;
    }

    /**
     * Every call creates a fresh SecureCache over the shared api; no instance is kept or reused.
     */
    public final EcuCommandCache createCache() {
        return new SecureCache(this.api);
    }
}
