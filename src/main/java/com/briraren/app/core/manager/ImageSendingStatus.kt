/*
 * Models the four outcomes of sending an image, three as singletons and one carrying the error,
 * and lets callers ask whether an outcome needs another attempt.
 */
package com.briraren.app.core.manager

sealed class ImageSendingStatus {
  object Ignored : ImageSendingStatus()

  object SentWithSuccess : ImageSendingStatus()

  object Rescheduled : ImageSendingStatus()

  class UnrecoverableIssue(error: Exception) : ImageSendingStatus() {
    val error: Throwable = error

    /**
     * Two issues are equal when their errors are equal under the error's own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is UnrecoverableIssue) return false
      return error == other.error
    }

    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "UnrecoverableIssue(error=$error)"
  }

  /**
   * True for Rescheduled and UnrecoverableIssue, false otherwise; with no else branch, a new
   * subclass must be handled here to compile.
   */
  fun needsRetry(): Boolean = when (this) {
    is UnrecoverableIssue -> true
    Rescheduled -> true
    Ignored -> false
    SentWithSuccess -> false
  }
}
