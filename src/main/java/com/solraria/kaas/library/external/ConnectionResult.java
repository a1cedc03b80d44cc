package com.solraria.kaas.library.external;

/** Result of connecting to the KaaS device. */
public enum ConnectionResult {
    SUCCESSFUL
}
