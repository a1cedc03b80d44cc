// Stand-in for the unserved Adyen 3DS2 SDK: the outcome of a challenge.
package com.adyen.threeds2

sealed class ChallengeResult {
    class Completed(val transactionStatus: String) : ChallengeResult()
    class Error(val message: String) : ChallengeResult()
}
