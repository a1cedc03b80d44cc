// Stand-in for the unserved Adyen 3DS2 SDK.
package com.adyen.threeds2;

public interface ChallengeStatusHandler {
    void onCompletion(ChallengeResult result);
}
