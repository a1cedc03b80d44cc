package com.briraren.app.core.manager

/**
 * Only UnrecoverableIssue carries data, its error. The other three states are singletons with no
 * details.
 */
sealed class SelfieSendingStatus {
    /**
     * The picture was sent to the server with success
     */
    data object SentWithSuccess : SelfieSendingStatus()

    /**
     * The picture is planned to be sent another time
     */
    data object Rescheduled : SelfieSendingStatus()

    /**
     * The picture will not be sent
     */
    data object Ignored : SelfieSendingStatus()

    /**
     * Sending failed with an [error] that cannot be recovered
     */
    data class UnrecoverableIssue(val error: Throwable) : SelfieSendingStatus()
}
