/*
 * Provider for the AuthService binding: it asks a nested provider for an AuthServiceImpl and
 * passes it through ConnectionModule.provideAuthService. The static helper rejects a null result,
 * so the module method may not return null.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.auth.AuthServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideAuthServiceFactory implements Provider {
    private final ConnectionModule module;
    /**
     * Queried again on every get, so whether callers share one AuthServiceImpl depends on this
     * provider.
     */
    private final Provider<AuthServiceImpl> authServiceProvider;

    public ConnectionModule_ProvideAuthServiceFactory(ConnectionModule module, Provider<AuthServiceImpl> authServiceProvider) {
        super();
        this.module = module;
        this.authServiceProvider = authServiceProvider;
    }

    public static ConnectionModule_ProvideAuthServiceFactory create(ConnectionModule module, Provider<AuthServiceImpl> authServiceImplProvider) {
        return new ConnectionModule_ProvideAuthServiceFactory(module, authServiceImplProvider);
    }

    public static AuthService provideAuthService(ConnectionModule instance, AuthServiceImpl authServiceImpl) {
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // returns null.
        return Preconditions.checkNotNull(instance.provideAuthService(authServiceImpl), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AuthService get() {
        // Resolves the implementation first, then lets the module map it to the interface.
        return ConnectionModule_ProvideAuthServiceFactory.provideAuthService(this.module, this.authServiceProvider.get());
    }
}
