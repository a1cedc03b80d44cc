package com.google.firebase.components;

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
        // LazySet.add holds the lock over the null check and the add.
        lazySet.add(provider);
    }

    @Override
    public final void run() {
        Provider provider;
        switch (this.a) {
            case 0:
                OptionalProvider optionalProvider = (OptionalProvider) this.c;
                provider = (Provider) this.b;
                // set() swaps in the provider under the lock, runs the handler after it, and throws
                // IllegalStateException when called twice.
                optionalProvider.set(provider);
                return;
            default:
                a();
                return;
        }
    }
}
