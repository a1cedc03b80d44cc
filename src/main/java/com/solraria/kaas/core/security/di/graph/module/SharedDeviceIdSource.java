package com.solraria.kaas.core.security.di.graph.module;

import com.solraria.kaas.core.security.service.device.SharedDeviceId;

import java.util.Objects;

import javax.inject.Provider;

/* 'final' access modifier — specifies that this class
 * cannot be the superclass of another class.*/
public final class SharedDeviceIdSource
/* The Provider interface acts as a factory allowing
 * to get an instance of the provided type.*/
        implements Provider {
    /*
     * commandSource is used to call getSharedDeviceId.
     */
    private final CommandSource commandSource;
    private SharedDeviceIdSource(CommandSource commandSource) {
        /* instantiate private field 'commandSource'
         * with the given parameter.
         */
        this.commandSource = commandSource;
    }
    /* 'create' method allows to get an object of SharedDeviceIdSource calling
     * the private constructor. The given parameters are passed
     * to the constructor.
     */
    public static SharedDeviceIdSource create(CommandSource commandSource) {
        return new SharedDeviceIdSource(commandSource);
    }

    /**
     * get returns Object because the class implements the raw Provider, so callers cast the result
     * to SharedDeviceId.
     */
    @Override
    public final Object get() {
        /* return the shared device id met from
         * the commandSource objet or throws an exception if the
         * value is null.
         */
        SharedDeviceId sharedDeviceId = commandSource.getSharedDeviceId();
        // A null id fails here with a NullPointerException carrying this message, so it is never
        // handed to an injection target.
        Objects.requireNonNull(sharedDeviceId, "Cannot return null from a non-@Nullable @Provides method");
        return sharedDeviceId;
    }
}
