/*
 * Treats a connection probe to the given host as successful only when it answers with HTTP status
 * 200.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.internet.InternetConnectionChecker;

final class Http200Spec extends InternetConnectionChecker.Spec {

    public Http200Spec(String host, int timeoutMs) {
        super(host, timeoutMs);
    }

    @Override
    public boolean checkResponse(int statusCode) {
        return statusCode == 200;
    }

}
