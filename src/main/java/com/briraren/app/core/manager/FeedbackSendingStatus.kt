/*
 * Closed set of outcomes of a feedback send, so a when over it needs no else branch.
 */
package com.briraren.app.core.manager

sealed class FeedbackSendingStatus {

    data object Rescheduled : FeedbackSendingStatus()

    data object SentWithSuccess : FeedbackSendingStatus()

    data object Ignored : FeedbackSendingStatus()

    data class UnrecoverableIssue(val error: Throwable) : FeedbackSendingStatus()
}
