@file:JvmName("ReportError")

package reporting

import com.briraren.app.core.util.CrashlyticsUtil

/** Records an unexpected state as a non-fatal error. */
fun reportError(message: String) = CrashlyticsUtil.logError(message)
