/*
 * Hands a message straight to CrashlyticsUtil.logError, adding nothing.
 */
package reporting

import com.briraren.app.core.util.CrashlyticsUtil

object MessageReporter {
    fun reportError(message: String) = CrashlyticsUtil.logError(message)
}
