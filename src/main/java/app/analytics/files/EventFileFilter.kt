/*
 * Filters directory entries for the events file manager. A name must contain the manager's b
 * value; mode 0 keeps only names ending in .tmp, and any other mode keeps only names that do not.
 */
package app.analytics.files

import com.amplitude.core.utilities.EventsFileManager
import java.io.File
import java.io.FilenameFilter

internal class EventFileFilter(private val manager: EventsFileManager, private val mode: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        return when (mode) {
            0 -> name.contains(manager.b, false) && name.endsWith(".tmp", false)
            else -> name.contains(manager.b, false) && !name.endsWith(".tmp", false)
        }
    }
}
