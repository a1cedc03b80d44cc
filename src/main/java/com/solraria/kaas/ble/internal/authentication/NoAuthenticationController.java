/*
 * Authentication that exchanges nothing: authenticate ignores the connection and at once emits
 * SUCCESSFUL, and revoke does nothing because no state is kept.
 */
package com.solraria.kaas.ble.internal.authentication;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleConnection;

import io.reactivex.Single;

public class NoAuthenticationController implements AuthenticationController {
    public NoAuthenticationController() {
        super();
    }

    @Override
    public Single<AuthenticationState> authenticate(@NonNull KaasBleConnection connection) {
        return Single.just(AuthenticationState.SUCCESSFUL);
    }

    @Override
    public void revoke() {
    }
}
