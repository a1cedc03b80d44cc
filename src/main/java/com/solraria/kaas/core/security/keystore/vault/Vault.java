package com.solraria.kaas.core.security.keystore.vault;

/** State of the key vault that SecurityController#checkVaultState reports. */
public interface Vault {

    enum VaultState {
        VALID,
        CORRUPTED
    }
}
