package app.logging

import com.briraren.app.core.util.CrashlyticsUtil

/** Records an unexpected state as a non-fatal error. */
object ComposeUtils {
    fun recordNonFatal(message: String) = CrashlyticsUtil.recordNonFatal(message)
}
