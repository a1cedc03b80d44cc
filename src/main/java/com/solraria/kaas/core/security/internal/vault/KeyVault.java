/*
 * Interface for wrapping and unwrapping KeyMaterial with a device key store, with a validity state
 * and a reset. loadParameter is an implicit static final constant and is always null.
 */
package com.solraria.kaas.core.security.internal.vault;

import com.solraria.kaas.core.security.exception.CorruptedKeystoreException;

import java.security.KeyStore;

public interface KeyVault {

    enum KeyState {
        VALID,
        CORRUPTED
    }

    KeyStore.LoadStoreParameter loadParameter = null;

    KeyMaterial unwrap(KeyMaterial key, boolean ignoreErrors) throws CorruptedKeystoreException;

    KeyMaterial wrap(KeyMaterial key, boolean ignoreErrors);

    KeyState getState();

    void setState(boolean valid);

    void resetKeyStore();
}
