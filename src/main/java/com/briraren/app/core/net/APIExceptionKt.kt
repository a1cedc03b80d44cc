package com.briraren.app.core.net

/**
 * Recursively try to find an [APIException] in a throwable.
 *
 * Since the exception may be wrapped into another one, we need to iterate through all the
 * [Throwable.cause] until an [APIException] is found.
 */
@Suppress("Unused")
fun findApiException(e: Throwable?): APIException? {
    // Returns null when e is null or no throwable in its cause chain is an APIException.
    var exception = e as? APIException
    var cause = e?.cause

    // While no APIException is found and we still have a cause, try to find one
    while (exception == null && cause != null) {
        exception = findApiException(cause)
        cause = cause.cause
    }

    return exception
}
