/*
 * Defines the internet reachability check used before a time sync: a URL and timeout passed to the
 * base spec, where only HTTP 200 counts as reachable.
 */
package com.solraria.kaas.library.internal.timesync;

import com.solraria.kaas.core.repository.net.internet.InternetConnectionChecker;

import javax.net.ssl.HttpsURLConnection;

final class ConnectionCheckSpec extends InternetConnectionChecker.Spec {

    public ConnectionCheckSpec(String url, int timeout) {
        super(url, timeout);
    }

    @Override
    public boolean checkResponse(int status) {
        return status == HttpsURLConnection.HTTP_OK;
    }

}
