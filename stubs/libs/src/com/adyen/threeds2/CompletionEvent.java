// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2;

public class CompletionEvent {
    public final String sdkTransactionID;
    public final String transactionStatus;

    public CompletionEvent(String sdkTransactionID, String transactionStatus) {
        this.sdkTransactionID = sdkTransactionID;
        this.transactionStatus = transactionStatus;
    }
}
