package com.solraria.kaas.library.external;

/** Result of revoking a virtual key. */
public enum RevokeVirtualKeyResult {
    OK, REVOCATION_FAILED
}
