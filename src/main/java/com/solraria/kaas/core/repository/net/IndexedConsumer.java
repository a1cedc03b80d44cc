package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.internet.InternetConnectionState;

import io.reactivex.functions.Consumer;

/** Consumer that dispatches to {@link RestApiImpl} by index. */
public final class IndexedConsumer implements Consumer {
    /**
     * Fixed at construction. It selects which RestApiImpl callback accept invokes.
     */
    public final int index;

    public final RestApiImpl repository;

    public IndexedConsumer(RestApiImpl repository, int index) {
        this.index = index;
        this.repository = repository;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // Only index 1 differs. Every other value, including out-of-range ones, ends in
        // setConnected. Index 1 casts, so a value that is not an InternetConnectionState throws
        // ClassCastException.
        switch (index) {
            case 0: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 1: RestApiImpl.invokeSetConnectionState(repository, (InternetConnectionState) obj); break;
            case 2: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 3: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 4: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 5: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 6: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 7: RestApiImpl.invokeSetConnected(repository, obj); break;
            case 8: RestApiImpl.invokeSetConnected(repository, obj); break;
            default: RestApiImpl.invokeSetConnected(repository, obj); break;
        }
    }
}
