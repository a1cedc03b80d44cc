// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2;

public interface ChallengeStatusReceiver {
    void completed(CompletionEvent event);

    void cancelled();

    void timedout();

    void protocolError(ProtocolErrorEvent event);

    void runtimeError(RuntimeErrorEvent event);
}
