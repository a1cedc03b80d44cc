/*
 * Immutable holder for one session token string, built only through the with factory and read back
 * through getToken.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.NonNull;

public class SessionResponse {

    @NonNull
    private final String token;

    private SessionResponse(@NonNull String token) {
        this.token = token;
    }

    public static SessionResponse with(@NonNull String token) {
        return new SessionResponse(token);
    }

    public @NonNull String getToken() {
        return token;
    }
}
