/*
 * Two key protection modes, each bound to the Keystore alias that names its key pair.
 */
package com.solraria.kaas.core.security.vault.keystore;

public enum KeyAuthMode {

    NO_AUTHENTICATION("tee-protected"),
    OS_AUTHENTICATION("tee-user-protected");

    // Alias used in Keystore
    private String tag;

    KeyAuthMode(final String tag) {
        this.tag = tag;
    }

    public final String getTag() {
        return tag;
    }

    /**
     * Enum constants are singletons, so reference equality compares modes.
     */
    public static boolean isSame(KeyAuthMode a, KeyAuthMode b) {
        return a == b;
    }
}
