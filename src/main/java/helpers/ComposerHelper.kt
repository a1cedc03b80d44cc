package helpers

import com.briraren.app.core.util.CrashlyticsUtil

object ComposerHelper {
    /** Logs the message and records it as a non-fatal error. */
    fun reportError(message: String) = CrashlyticsUtil.logError(message)
}
