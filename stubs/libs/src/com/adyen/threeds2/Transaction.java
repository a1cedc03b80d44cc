// Stand-in for the unserved Adyen 3DS2 SDK: one 3-D Secure transaction.
package com.adyen.threeds2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.adyen.threeds2.parameters.ChallengeParameters;

import java.util.UUID;

public class Transaction {
    private final AuthenticationRequestParameters parameters;
    private boolean closed;

    Transaction(String messageVersion) {
        parameters = new AuthenticationRequestParameters(messageVersion);
    }

    public AuthenticationRequestParameters getAuthenticationRequestParameters() {
        return parameters;
    }

    /**
     * No challenge screen runs and the timeout is ignored: status Y is posted to the main looper,
     * where Adyen's SDK reports the issuer's challenge outcome.
     */
    public void doChallenge(Activity activity, ChallengeParameters parameters, ChallengeStatusReceiver receiver, int timeoutMinutes) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (closed) receiver.runtimeError(new RuntimeErrorEvent("closed", "Transaction is closed"));
            else receiver.completed(new CompletionEvent(this.parameters.getSDKTransactionID(), "Y"));
        });
    }

    public void doChallenge(Activity activity, ChallengeParameters parameters, ChallengeStatusHandler handler, int timeoutMinutes) {
        new Handler(Looper.getMainLooper()).post(() ->
            handler.onCompletion(closed ? new ChallengeResult.Error("Transaction is closed") : new ChallengeResult.Completed("Y")));
    }

    public void close() {
        closed = true;
    }

    public static class AuthenticationRequestParameters {
        private final String messageVersion;
        private final String transactionId = UUID.randomUUID().toString();

        AuthenticationRequestParameters(String messageVersion) {
            this.messageVersion = messageVersion;
        }

        /**
         * Adyen's SDK returns encrypted device data here.
         */
        public String getDeviceData() { return ""; }

        public String getSDKAppID() { return "local-app"; }

        public String getSDKEphemeralPublicKey() { return "{\"kty\":\"EC\",\"crv\":\"P-256\",\"x\":\"\",\"y\":\"\"}"; }

        public String getSDKReferenceNumber() { return "local-3ds-sdk"; }

        public String getSDKTransactionID() { return transactionId; }

        public String getMessageVersion() { return messageVersion; }
    }
}
