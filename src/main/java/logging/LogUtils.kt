/*
 * Passes a warning message straight to VLog.w, adding nothing.
 */
package logging

import com.briraren.app.core.util.VLog

object LogUtils {
    fun warn(message: String) = VLog.w(message)
}
