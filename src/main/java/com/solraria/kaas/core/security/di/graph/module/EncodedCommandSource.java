package com.solraria.kaas.core.security.di.graph.module;

import com.solraria.kaas.core.security.core.DeviceContext;
import com.solraria.kaas.core.security.service.command.EncodedCommand;

import java.util.Objects;

import javax.inject.Provider;

/* 'final' access modifier — specifies that this class
 * cannot be the superclass of another class.*/
public final class EncodedCommandSource
/* The Provider interface acts as a factory allowing
 * to get an instance of the provided type.*/
        implements Provider {
    /*
     * commandSource is used to call getEncodedCommand.
     */
    private final CommandSource commandSource;
    /**
     * This is held as a Provider so the device context is resolved only when get runs, not when
     * the source is created.
     */
    private final Provider<DeviceContext> sharedDeviceIdProvider;
    private EncodedCommandSource(CommandSource commandSource, Provider<DeviceContext> sharedDeviceIdProvider) {
        /* instantiate private fields 'commandSource' &
         * 'sharedDeviceIdProvider'
         * with the given parameters.
         */
        this.commandSource = commandSource;
        this.sharedDeviceIdProvider = sharedDeviceIdProvider;
    }

    /* 'create' method allows to get an object of EncodedCommandSource calling
     * the private constructor. The given parameters are passed
     * to the constructor.
     */
    public static EncodedCommandSource create(CommandSource commandSource, Provider<DeviceContext> sharedDeviceIdProvider) {
        return new EncodedCommandSource(commandSource, sharedDeviceIdProvider);
    }

    /**
     * Each call asks the device context provider again; in the component that provider is scoped,
     * so every call sees the same context.
     */
    @Override
    public final Object get() {
        /* return the encoded command met from the commandSource
         * objet or throws an exception if the value is null.
         */
        EncodedCommand encodedCommand = commandSource.getEncodedCommand(this.sharedDeviceIdProvider.get());
        // Same rule as the other sources: a null command stops injection here instead of passing
        // null on.
        Objects.requireNonNull(encodedCommand, "Cannot return null from a non-@Nullable @Provides method");
        return encodedCommand;
    }
}
