package logging

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog

object Logger {
    /** Logged locally only. */
    fun error(message: String) = VLog.e(message)

    /** Logged and recorded as a non-fatal error. */
    fun logError(message: String) = CrashlyticsUtil.logError(message)
}
