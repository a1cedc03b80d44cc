/*
 * Checked exception that pairs its detail message with a SecurityCode, which callers read back
 * through getSecurityCode to tell one failure kind from another.
 */
package com.callebex.sdk.security.exception;

import com.callebex.sdk.security.enumerator.SecurityCode;

public class SecurityException extends Exception {

    /**
     * Set only in the constructor, which stores whatever it is given, null included.
     */
    private SecurityCode securityCode;

    public SecurityException(final String detailMessage, final SecurityCode securityCode) {
        super(detailMessage);
        this.securityCode = securityCode;
    }

    public SecurityCode getSecurityCode() {
        return securityCode;
    }

}
