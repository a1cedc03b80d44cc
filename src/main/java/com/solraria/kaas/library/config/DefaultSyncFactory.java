/*
 * Factory whose get() builds a new DefaultSync on every call, while the factory itself is one
 * shared instance kept in a nested holder class.
 */
package com.solraria.kaas.library.config;

import dagger.internal.Factory;

public final class DefaultSyncFactory implements Factory {
    @Override public final Object get() {
        return new DefaultSync();
    }

    public static DefaultSyncFactory create() {
        // The holder's static field is set once, when the holder class is first initialized, so
        // every create() returns the same factory.
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        private static final DefaultSyncFactory instance = new DefaultSyncFactory();

        public static DefaultSyncFactory getInstance() {
            return  instance;
        }
    }
}
