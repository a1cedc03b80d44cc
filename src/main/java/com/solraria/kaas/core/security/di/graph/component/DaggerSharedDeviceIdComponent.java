/*
 * Wires up the security dependencies of a SecurityService from a single CommandSource. The private
 * constructor wraps each source factory in DoubleCheck, so each provider builds its value lazily
 * on the first get() and returns that same instance afterwards. injectSharedDeviceId then pulls
 * those instances and passes them to the static setters of SecurityServiceInjector. A component is
 * obtained through Builder, which must receive a CommandSource before build().
 */
package com.solraria.kaas.core.security.di.graph.component;

import com.solraria.kaas.core.security.core.DeviceContext;
import com.solraria.kaas.core.security.di.graph.module.CommandSource;
import com.solraria.kaas.core.security.di.graph.module.EncodedCommandSource;
import com.solraria.kaas.core.security.di.graph.module.IdHolderSource;
import com.solraria.kaas.core.security.di.graph.module.IdSource;
import com.solraria.kaas.core.security.di.graph.module.SecurityParametersSource;
import com.solraria.kaas.core.security.di.graph.module.SerialNumberSource;
import com.solraria.kaas.core.security.di.graph.module.SessionStateSource;
import com.solraria.kaas.core.security.di.graph.module.SharedDeviceIdSource;
import com.solraria.kaas.core.security.service.SecurityParameters;
import com.solraria.kaas.core.security.service.SecurityService;
import com.solraria.kaas.core.security.service.SecurityServiceInjector;
import com.solraria.kaas.core.security.service.command.EncodedCommand;
import com.solraria.kaas.core.security.service.device.DeviceBinding;
import com.solraria.kaas.core.security.service.device.SharedDeviceId;
import com.solraria.kaas.core.security.service.device.SharedDeviceIdHolder;
import com.solraria.kaas.core.security.service.identity.Identifier;
import com.solraria.kaas.core.security.service.state.SessionState;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

//Dependency Injection
/* Dagger component implementation that injects the SecurityService. */
public final class DaggerSharedDeviceIdComponent
        implements SharedDeviceIdComponent {

    private final CommandSource commandSource;

    /*
     * Scoped providers, each created once in the constructor.
     */
    private Provider<DeviceContext> sharedDeviceIdProvider;

    /**
     * Built from sharedDeviceIdProvider, so the EncodedCommand is derived from the same memoized
     * DeviceContext that injection uses later.
     */
    private Provider<EncodedCommand> encodedCommandProvider;

    private Provider<SessionState> sessionStateProvider;

    private Provider<Identifier> idProvider;

    private Provider<SharedDeviceIdHolder> idHolderProvider;

    /**
     * Wraps SharedDeviceIdSource; its SharedDeviceId is used only in the DeviceBinding built
     * during injection.
     */
    private Provider<SharedDeviceId> serialNumberProvider;
    /* Builder pattern - using the builder to create
     * a new DaggerSharedDeviceIdComponent.
     * The command allows to set a command source which is used by
     * the builder.build() method.
     * The build throws an exception if the command field is null.
     */
    public static final class Builder {
        private CommandSource command;

        public Builder(byte b) {
            this();
        }

        public final Builder command(CommandSource command) {
            // Null is rejected here with a NullPointerException at the call, before build() is
            // ever reached.
            this.command = Objects.requireNonNull(command);
            return this;
        }

        public final SharedDeviceIdComponent build() {
            /* Will throw an exception if the given
             * command field is null.*/
            Preconditions.checkBuilderRequirement(command,
                                CommandSource.class);
            // The byte argument is ignored by the public constructor, which just delegates to the
            // private one.
            return new DaggerSharedDeviceIdComponent(command, (byte) 0);
        }

        private Builder() {
        }
    }

    public DaggerSharedDeviceIdComponent(CommandSource command, byte b) {
        this(command);
    }

    @Override
    public final void injectSharedDeviceId(SecurityService securityService) {
        // Every get() below returns a memoized instance, so the DeviceContext inside
        // SecurityParameters and the one set afterwards are the same object, as is the id holder
        // shared by SecurityParameters and DeviceBinding.
        SecurityServiceInjector.storeEncodedMessageStatic(securityService, this.encodedCommandProvider.get());
        SecurityServiceInjector.setSharedDeviceId(securityService, this.sessionStateProvider.get());
        // SecurityParametersSource.provide receives the raw CommandSource and a new
        // SecurityParameters bundling identifier, id holder and device context; its result is what
        // gets stored.
        SecurityServiceInjector.storeEncodedMessageStatic(securityService,
                SecurityParametersSource.provide(this.commandSource,
                new SecurityParameters(this.idProvider.get(), this.idHolderProvider.get(),
                this.sharedDeviceIdProvider.get())));
        SecurityServiceInjector.setSharedDeviceId(securityService, this.sharedDeviceIdProvider.get());
        SecurityServiceInjector.collectSessionUpdatesStaticStatic(securityService, DeviceBinding.create(this.serialNumberProvider.get(), this.idHolderProvider.get()));
    }

    private DaggerSharedDeviceIdComponent(CommandSource commandSourceParam) {
        this.commandSource = commandSourceParam;
        // Must be created first, because the encoded-command and session-state sources take this
        // provider as input and would capture a null field if the order were swapped.
        this.sharedDeviceIdProvider = DoubleCheck.provider(SerialNumberSource.create(this.commandSource));
        this.encodedCommandProvider = DoubleCheck.provider(EncodedCommandSource.create(this.commandSource, this.sharedDeviceIdProvider));
        this.sessionStateProvider = DoubleCheck.provider(SessionStateSource.create(this.commandSource, this.sharedDeviceIdProvider));
        this.idProvider = DoubleCheck.provider(IdSource.create(this.commandSource));
        this.idHolderProvider = DoubleCheck.provider(IdHolderSource.create(this.commandSource));
        this.serialNumberProvider = DoubleCheck.provider(SharedDeviceIdSource.create(this.commandSource));
    }
}
