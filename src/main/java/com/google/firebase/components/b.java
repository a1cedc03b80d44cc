package com.google.firebase.components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Field a selects the action: 0 completes an OptionalProvider, and any other value adds the
 * provider to a LazySet.
 */
public final class b implements Runnable {
    public final int a;
    public final Object c;
    public final Object b;

    /**
     * c must be an OptionalProvider when i is 0 and a LazySet otherwise, or the cast in run()
     * throws ClassCastException.
     */
    public b(int i, Provider provider, Provider provider1) {
        this.a = i;
        this.c = provider;
        this.b = provider1;
    }

    private final void a() {
        LazySet lazySet = (LazySet) this.c;
        Provider provider = (Provider) this.b;
        // Holding the lock keeps the null check and the add in one step.
        synchronized (lazySet) {
            if (lazySet.b == null) {
                lazySet.a.add(provider);
            } else {
                lazySet.b.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        Provider provider;
        switch (this.a) {
            case 0:
                OptionalProvider optionalProvider = (OptionalProvider) this.c;
                provider = (Provider) this.b;
                if (optionalProvider.b == OptionalProvider.d) {
                    Deferred.DeferredHandler deferredHandler;
                    synchronized (optionalProvider) {
                        deferredHandler = optionalProvider.a;
                        optionalProvider.a = null;
                        optionalProvider.b = provider;
                    }
                    // The handler runs after the lock is released.
                    deferredHandler.d(provider);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            default:
                a();
                return;
        }
    }
}
