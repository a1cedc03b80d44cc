package com.solraria.kaas.library.exception.ble;

/** The KaaS device refused the authentication. */
public class KaaSBleAuthenticationException extends KaaSBleException {
    public KaaSBleAuthenticationException() {
        super("Authentication with the KaaS device failed");
    }
}
