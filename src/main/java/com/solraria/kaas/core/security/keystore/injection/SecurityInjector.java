/*
 * Lazily builds one injector per process that holds a single SecurityCore and a KeyStoreManager
 * built on it, and hands both to each controller passed to inject. KeyguardValidity.initialize
 * must run before the first getInstance, because the field initializers read its context and
 * validity seconds during construction.
 */
package com.solraria.kaas.core.security.keystore.injection;

import com.solraria.kaas.core.security.auth.keyguard.KeyguardValidity;
import com.solraria.kaas.core.security.core.SecurityCore;
import com.solraria.kaas.core.security.d.EcuCommandPrivate;
import com.solraria.kaas.core.security.ecu.tls.TlsSessionImpl;
import com.solraria.kaas.core.security.internal.desfire.DesfireAuthenticator;
import com.solraria.kaas.core.security.keystore.KeyStoreManager;
import com.solraria.kaas.core.security.vault.keystore.KeyVaultCommand;

/** Supplies the security controller's collaborators; one security core is shared by all. */
public final class SecurityInjector {
    private static SecurityInjector instance;

    private final SecurityCore securityCore = new SecurityCore();
    private final KeyStoreManager keyStoreManager = new KeyStoreManager(KeyguardValidity.getContext(), securityCore,
            new KeyVaultCommand(KeyguardValidity.getValiditySeconds()));

    private SecurityInjector() {
    }

    public static synchronized SecurityInjector getInstance() {
        if (instance == null) {
            instance = new SecurityInjector();
        }
        return instance;
    }

    public void inject(EcuCommandPrivate controller) {
        controller.securityCore = securityCore;
        controller.keyStoreManager = keyStoreManager;
        // Unlike the shared core and key store manager, each inject call creates a new TLS session
        // store and DESFire authenticator, both over the same core.
        controller.tlsSessionStore = new TlsSessionImpl(securityCore);
        controller.desfireSessionManager = new DesfireAuthenticator(securityCore);
    }
}
