/*
 * Hands a message straight to CrashlyticsUtil.report, adding nothing.
 */
package reporting

import com.briraren.app.core.util.CrashlyticsUtil

object ErrorReporter {
    fun report(message: String) = CrashlyticsUtil.report(message)
}
