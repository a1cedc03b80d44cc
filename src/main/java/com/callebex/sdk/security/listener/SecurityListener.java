/*
 * One-method callback told when key store initialization finishes, with a message string.
 */
package com.callebex.sdk.security.listener;

public interface SecurityListener {

    void onKeyStoreInitialized(String errorMessage);

}
