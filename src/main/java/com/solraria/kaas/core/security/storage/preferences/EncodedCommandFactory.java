/*
 * Builds EncodedCommand objects: get() pulls a fresh CommandKey and SecurePreferences from the two
 * injected providers on every call, while the static newEncodedCommand wraps values the caller
 * already holds.
 */
package com.solraria.kaas.core.security.storage.preferences;

import javax.inject.Provider;

/**
 * Provides EncodedCommand instances built from a CommandKey and SecurePreferences.
 */
public final class EncodedCommandFactory implements Provider {

    private javax.inject.Provider<CommandKey> keyProvider;
    private javax.inject.Provider<SecurePreferences> prefsProvider;

    public EncodedCommandFactory(Provider<CommandKey> keyProvider, Provider<SecurePreferences> prefsProvider) {
        this.keyProvider = keyProvider;
        this.prefsProvider = prefsProvider;
    }

    public static EncodedCommand newEncodedCommand(CommandKey key, SecurePreferences secureStore) {
        return new EncodedCommand(key, secureStore);
    }

    /**
     * Returns a new EncodedCommand on each call and caches nothing, so the providers decide
     * whether its parts are shared.
     */
    @Override
    public final Object get() {

        CommandKey key = keyProvider.get();
        SecurePreferences preferences = prefsProvider.get();
        return new EncodedCommand(key, preferences);
    }

}
