/*
 * Outcome of sending a report: sent, failed unrecoverably with its error, rescheduled, or ignored.
 */
package com.briraren.app.core.manager

sealed class ReportSendingStatus {
    object SentWithSuccess : ReportSendingStatus()
    data class UnrecoverableIssue(val error: Throwable) : ReportSendingStatus()
    object Rescheduled : ReportSendingStatus()
    object Ignored : ReportSendingStatus()
}
