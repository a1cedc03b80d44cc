/*
 * Wires the security object graph in the style of Dagger generated code: the builder demands a
 * SecurityModule, the constructor wraps each module factory in a DoubleCheck provider, and inject
 * pushes the resulting objects into an EcuSecurity. Because all six providers are memoized, each
 * of those module objects is created at most once per component and shared across injections. The
 * EcuCommandImpl and the encrypted serial number are not cached and are built anew on every
 * inject.
 */
package com.solraria.kaas.core.security.di.graph.component;

import com.solraria.kaas.core.security.core.SerialNumber;
import com.solraria.kaas.core.security.di.graph.module.ProvideCommandFactory;
import com.solraria.kaas.core.security.di.graph.module.ProvideEcuCommandFactory;
import com.solraria.kaas.core.security.di.graph.module.ProvideEcuFactory;
import com.solraria.kaas.core.security.di.graph.module.ProvideEcuSerialNumberFactory;
import com.solraria.kaas.core.security.di.graph.module.ProvideEcuSharedDeviceIdFactory;
import com.solraria.kaas.core.security.di.graph.module.ProvideGetIdFactory;
import com.solraria.kaas.core.security.di.graph.module.ProvideSerialNumberFactory;
import com.solraria.kaas.core.security.di.graph.module.SecurityModule;
import com.solraria.kaas.core.security.ecu.EcuCommandImpl;
import com.solraria.kaas.core.security.ecu.EcuSecurity;
import com.solraria.kaas.core.security.ecu.EcuSecurityInjector;
import com.solraria.kaas.core.security.ecu.command.CommandProcessor;
import com.solraria.kaas.core.security.ecu.crypto.CryptoEngine;
import com.solraria.kaas.core.security.ecu.crypto.EncryptedSerialNumberFactory;
import com.solraria.kaas.core.security.ecu.crypto.SerialNumberStore;
import com.solraria.kaas.core.security.ecu.deviceid.SharedDeviceIdStore;
import com.solraria.kaas.core.security.ecu.id.IdSource;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSecurityComponent implements SecurityComponent {
    /**
     * Every factory calls into this module, and inject also uses it directly to produce the ecu
     * command.
     */
    private final SecurityModule securityModule;

    private Provider<SharedDeviceIdStore> ecuSharedDeviceIdProvider;

    private Provider<SerialNumber> serialNumberProvider;

    private Provider<CommandProcessor> commandProvider;

    private Provider<IdSource> getIdProvider;

    private Provider<CryptoEngine> ecuProvider;

    private Provider<SerialNumberStore> ecuSerialNumberProvider;

    /**
     * Has one required part; build fails through checkBuilderRequirement if securityModule was
     * never set.
     */
    public static final class Builder {
        private SecurityModule securityModule;

        private Builder() {
        }

        public Builder securityModule(SecurityModule securityModule) {
            // Null is rejected here, when the module is set, rather than later at build time.
            this.securityModule = Preconditions.checkNotNull(securityModule);
            return this;
        }

        public SecurityComponent build() {
            Preconditions.checkBuilderRequirement(securityModule, SecurityModule.class);
            return new DaggerSecurityComponent(securityModule);
        }
    }

    private DaggerSecurityComponent(SecurityModule securityModuleParam) {
        this.securityModule = securityModuleParam;
        // Created first because the shared device id and command providers take it as a
        // dependency; the same cached instance flows into both, so they share one SerialNumber.
        this.serialNumberProvider = DoubleCheck.provider(
                ProvideSerialNumberFactory.create(securityModule));
        this.ecuSharedDeviceIdProvider = DoubleCheck.provider(
                ProvideEcuSharedDeviceIdFactory.create(securityModule, serialNumberProvider));
        this.commandProvider = DoubleCheck.provider(
                ProvideCommandFactory.create(securityModule, serialNumberProvider));
        this.getIdProvider = DoubleCheck.provider(
                ProvideGetIdFactory.create(securityModule));
        this.ecuProvider = DoubleCheck.provider(
                ProvideEcuFactory.create(securityModule));
        this.ecuSerialNumberProvider = DoubleCheck.provider(
                ProvideEcuSerialNumberFactory.create(securityModule));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills each injection point of instance; the shared device id store, command processor,
     * serial number and crypto engine are the cached singletons.
     */
    @Override
    public void inject(EcuSecurity instance) {
        EcuSecurityInjector.injectSharedDeviceIdStore(instance, ecuSharedDeviceIdProvider.get());
        EcuSecurityInjector.injectCommandProcessor(instance, commandProvider.get());
        // A new EcuCommandImpl is made from the id source, crypto engine and serial number, and
        // the module returns it unchanged as the EcuCommand.
        EcuSecurityInjector.injectEcuCommand(
                instance,
                ProvideEcuCommandFactory.provideEcuCommand(securityModule,
                        new EcuCommandImpl(getIdProvider.get(),
                                ecuProvider.get(),
                                serialNumberProvider.get())));
        EcuSecurityInjector.injectSerialNumber(instance, serialNumberProvider.get());
        // Built from the serial number store and the same crypto engine instance that was handed
        // to the ecu command above.
        EcuSecurityInjector.injectEncryptedSerialNumber(
                instance,
                EncryptedSerialNumberFactory.create(ecuSerialNumberProvider.get(),
                        ecuProvider.get()));
    }
}
