package com.briraren.app.core.util

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.briraren.app.core.net.APIException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Coroutine cancellation is also matched, because Kotlin's CancellationException is this JVM
 * class. Null gives false.
 */
fun Throwable?.isCancellation(): Boolean = if (this != null)
    this.hasCause(CancellationException::class.java) else false

/**
 * An APIException anywhere in the cause chain decides the result on its own.
 */
fun Throwable?.isNetworkError(): Boolean {
    if (this != null) {
        val apiException = this.findCause(APIException::class.java) as APIException?
        if (apiException != null) {
            return apiException.isNetworkError
        }
    }

    // A Play services ApiException is checked only at the top level; any other status code gives
    // false without examining its causes.
    if (this is ApiException) {
        if (this.statusCode == CommonStatusCodes.NETWORK_ERROR) {
            return true
        }
    } else if (this != null) {
        // Otherwise a timeout, unknown host or refused connection anywhere in the chain counts as
        // a network error.
        return this.hasCause(SocketTimeoutException::class.java)
            || this.hasCause(UnknownHostException::class.java)
            || this.hasCause(ConnectException::class.java)
    }

    return false
}

fun Throwable?.hasCause(exceptionClassCause: Class<*>): Boolean =
    findCause(exceptionClassCause) != null

// Walks the cause chain and returns the first throwable of the given class or a subclass of it
fun Throwable?.findCause(exceptionClass: Class<*>): Exception? {
    var current: Throwable? = this
    var previous: Throwable? = this

    while (current != null) {
        var nextClass: Class<*>? = current.javaClass
        if (nextClass === exceptionClass) {
            return current as Exception?
        }
        while (nextClass != null) {
            if (nextClass === exceptionClass) {
                return current as Exception?
            }
            nextClass = nextClass.superclass
        }
        // Stops when a throwable is its own cause, which would otherwise loop forever.
        if (previous != null && previous.cause === previous) {
            break
        }
        previous = current
        current = current.cause
    }

    return null
}

/** True when the error, or one of its causes, is of the given class. */
fun extract(exceptionClass: Class<*>, error: Throwable?): Boolean = error.hasCause(exceptionClass)

/** The first error of the given class in the cause chain of [error], or null. */
@Suppress("UNCHECKED_CAST")
fun <T : Throwable> findCause(exceptionClass: Class<T>, error: Throwable?): T? = error.findCause(exceptionClass) as T?

@JvmName("isNetworkErrorOf") fun isNetworkError(error: Throwable?): Boolean = error.isNetworkError()
@JvmName("isCancellationOf") fun isCancellation(error: Throwable?): Boolean = error.isCancellation()
fun hasCause(exceptionClass: Class<*>, error: Throwable?): Boolean = error.hasCause(exceptionClass)

/** An error answered by the server that sending again would not change. */
val Throwable.isNoRetry: Boolean get() = com.briraren.app.core.net.APIException::class.java.cast(findCause(com.briraren.app.core.net.APIException::class.java))?.isUnrecoverable == true
