/*
 * Hands a message straight to CrashlyticsUtil.recordNonFatal, adding nothing.
 */
package logging

import com.briraren.app.core.util.CrashlyticsUtil

object ErrorReporter {
    fun recordNonFatal(message: String) = CrashlyticsUtil.recordNonFatal(message)
}
