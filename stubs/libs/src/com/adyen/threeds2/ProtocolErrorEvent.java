// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2;

public class ProtocolErrorEvent {
    public final String errorMessage;

    public ProtocolErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
