/*
 * Lists the two codes a SecurityException carries to tell its failures apart.
 */
package com.callebex.sdk.security.enumerator;

public enum SecurityCode {

    RSA_DEPRECATED, WRONG_SIGNATURE

}
