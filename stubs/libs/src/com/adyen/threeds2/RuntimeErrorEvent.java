// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2;

public class RuntimeErrorEvent {
    public final String errorCode;
    public final String errorMessage;

    public RuntimeErrorEvent(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
