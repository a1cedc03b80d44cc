/*
 * Bundles several conversions behind one Function and picks one by the int given at construction.
 * Type 0 builds a write response from bytes, type 2 wraps received bytes, and type 1 or any other
 * value maps a SessionResult to an AuthenticationState.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.core.security.TlsDataContainer;

import io.reactivex.functions.Function;

/**
 * Single mapping function, the mapping is selected by {@link #type}
 */
public final class ResultMapper implements Function {

    public final int type;

    public ResultMapper(int type) {
        this.type = type;
    }

    @Override
    public final Object apply(Object obj) {
        // Any type beyond 0 to 2, such as the 3 used by openSession, falls to the default. An
        // input of the wrong class throws ClassCastException.
        switch (this.type) {
            case 0:
                return AuthTlsCommunication.buildResponse((byte[]) obj);
            case 1:
                return TlsAuthenticationController.toAuthenticationStateDelegate((SecurityController.SessionResult) obj);
            case 2:
                return new TlsDataContainer((byte[]) obj);
            default:
                return EcuAuthenticationController.dispatchToAuthenticationState((SecurityController.SessionResult) obj);
        }
    }
}
