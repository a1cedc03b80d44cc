// Stand-in for the unserved Adyen 3DS2 SDK: the outcome of a challenge.
package com.adyen.threeds2;

public abstract class ChallengeResult {
    private ChallengeResult() {
    }

    public static final class Completed extends ChallengeResult {
        public final String transactionStatus;

        public Completed(String transactionStatus) {
            this.transactionStatus = transactionStatus;
        }
    }

    public static final class Error extends ChallengeResult {
        public final String message;

        public Error(String message) {
            this.message = message;
        }
    }
}
