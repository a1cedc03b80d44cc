@file:JvmName("NonFatal")

package logging

import com.briraren.app.core.util.CrashlyticsUtil

/** Records an unexpected state as a non-fatal error. */
fun logNonFatal(message: String) = CrashlyticsUtil.recordNonFatal(message)

fun recordNonFatal(message: String) = CrashlyticsUtil.recordNonFatal(message)
