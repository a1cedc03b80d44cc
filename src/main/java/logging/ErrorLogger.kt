package logging

import com.briraren.app.core.util.CrashlyticsUtil

/** Logs an error message, and its cause when there is one, as a non-fatal error. */
object ErrorLogger {
    fun log(message: String) = CrashlyticsUtil.logError(message)

    fun logError(message: String) = CrashlyticsUtil.logError(message)

    fun logError(message: String, error: Throwable) = CrashlyticsUtil.recordNonFatal(Exception(message, error))
}
