/*
 * Builds SessionClient instances for dependency injection, asking each provider for its value on
 * every get call.
 */
package com.solraria.kaas.core.security.ecu.storage;

import javax.inject.Provider;

public final class SessionClientFactory implements Provider {

    private Provider<LegacyPreferences> serialNumberProvider;

    private Provider<PreferencesStore> ecuCommandProvider;

    public SessionClientFactory(
        Provider<LegacyPreferences> serialNumberProvider,
        Provider<PreferencesStore> ecuCommandProvider) {
        this.serialNumberProvider = serialNumberProvider;
        this.ecuCommandProvider = ecuCommandProvider;
    }


    /**
     * A static path for callers that already hold both stores, without going through the
     * providers.
     */
    public static SessionClient create(LegacyPreferences serialNumber, PreferencesStore ecuCommand) {
        return new SessionClient(serialNumber, ecuCommand);
    }

    @Override
    public final Object get() {
        // Returns a new SessionClient on every call. The raw Provider type means callers receive
        // Object and must cast.
        return create(serialNumberProvider.get(), ecuCommandProvider.get());
    }
}
