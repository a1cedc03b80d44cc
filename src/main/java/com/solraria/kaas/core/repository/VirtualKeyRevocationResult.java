package com.solraria.kaas.core.repository;

/** The server's answer to a virtual key revocation. */
public enum VirtualKeyRevocationResult {
    SUCCESSFUL
}
