package com.solraria.kaas.core.repository.net;

import io.reactivex.functions.Predicate;

import java.util.List;

/** Predicate that checks a throwable against a list via {@link RestApiImpl}. */
public final class IndexedPredicate implements Predicate {
    public final int index;
    public final List values;

    public IndexedPredicate(int index, List values) {
        this.index = index;
        this.values = values;
    }

    @Override
    public final boolean test(Object obj) throws Exception {
        // Tests the throwable against the configured list. A non-Throwable input throws
        // ClassCastException.
        return RestApiImpl.invokeIsRetryableError(values, (Throwable) obj);
    }
}
