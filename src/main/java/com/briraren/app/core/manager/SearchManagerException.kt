/*
 * Errors from searching: fixed cases without a cause, plus wrappers for API failures and other
 * throwables.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.findCause
import com.briraren.app.core.util.isCancellation

sealed class SearchManagerException(e: Throwable?) : Exception(e) {

    class OtherException(e: Throwable?) : SearchManagerException(e)
    data class APIRelatedException(val apiException: APIException) : SearchManagerException(apiException)

    data object DateInPastException : SearchManagerException(null)
    data object EmptyBookingRequestException : SearchManagerException(null)
    data object MissingSearchParameters : SearchManagerException(null)
    data object NoLocationException : SearchManagerException(null)
    
    data object UnableToDisplayResult: SearchManagerException(null)

    companion object {
        const val defaultCode = 0

        /**
         * A SearchManagerException is returned unchanged. Otherwise, if findCause locates an
         * APIException in e, that exception is wrapped in APIRelatedException.
         */
        fun from(e: Throwable?): SearchManagerException {
            return when (e) {
                is SearchManagerException -> e

                else -> {
                    when (val cause = findCause(APIException::class.java, e)) {
                        // A null e, or one for which isCancellation() is true, yields an
                        // OtherException with no cause, so the cancellation itself is not kept.
                        null -> OtherException(if (e == null) null else if (e.isCancellation()) null else e)
                        else -> APIRelatedException(cause)
                    }
                }
            }
        }
    }
}
