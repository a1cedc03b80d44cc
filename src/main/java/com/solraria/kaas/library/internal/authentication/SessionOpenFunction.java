/*
 * Turns a loaded VirtualKeyPrivate into the SingleSource that opens a secure session for it, so it
 * can follow the key lookup in a flatMap. Selector 0 calls
 * TlsAuthenticationController.openSecureSession and any other value calls
 * EcuAuthenticationController.openSession. Both receive the same AuthService, SecurityController
 * and UserAuthenticationController captured at construction. For selector 0, a
 * user-not-authenticated error leads to a retry only when the user-authentication controller is
 * non-null. A value that is not a VirtualKeyPrivate makes apply fail with a ClassCastException.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.external.UserAuthenticationController;

import io.reactivex.functions.Function;

public final class SessionOpenFunction implements Function {

    public final int                        selector;
    public final AuthService                authService;
    public final SecurityController         securityController;
    public final UserAuthenticationController userAuthController;

    public SessionOpenFunction(AuthService authService,
                               SecurityController securityController,
                               UserAuthenticationController userAuthController,
                               int selector) {
        this.selector = selector;
        this.authService = authService;
        this.securityController = securityController;
        this.userAuthController = userAuthController;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.selector) {
            case 0:return TlsAuthenticationController
                    .openSecureSession(authService, securityController,
                            userAuthController, (VirtualKeyPrivate)value);
            default:return EcuAuthenticationController
                    .openSession(authService, securityController,
                                            userAuthController, (VirtualKeyPrivate)value);
        }
    }
}
