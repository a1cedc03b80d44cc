/*
 * Dagger-style factory that asks ConnectionModule for a BluetoothNameResolver on every get call. A
 * null result is rejected by Preconditions.checkNotNull before the resolver is returned as a plain
 * Object, because Factory is used as a raw type.
 */
package com.solraria.kaas.core.security.di.connection.factory;

import com.solraria.kaas.core.security.service.transport.BluetoothNameResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BluetoothNameFactory implements Factory {
    private final ConnectionModule module;

    private BluetoothNameFactory(ConnectionModule module) {
        this.module = module;
    }

    public static BluetoothNameFactory create(ConnectionModule callable) {
        return new BluetoothNameFactory(callable);
    }

    @Override
    public Object get() {
        BluetoothNameResolver obj = this.module.provideBluetoothName();

        Preconditions.checkNotNull(obj);
        return obj;
    }
}
