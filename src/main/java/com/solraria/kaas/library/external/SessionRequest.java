package com.solraria.kaas.library.external;

/** The session request token that the app hands to its backend to get the SDK's session response token. */
public class SessionRequest {
    private final String token;

    public SessionRequest(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return token;
    }
}
