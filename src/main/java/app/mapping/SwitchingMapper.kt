package app.mapping

import com.solraria.kaas.library.internal.sync
import io.reactivex.functions.Function

/**
 * Rx mapping function; [mode] picks the mapping.
 */
class SwitchingMapper(private val mode: Int) : Function<Any, Any> {

    /**
     * Mode 0 expects a Throwable; every other mode maps any input to an empty string.
     */
    override fun apply(it: Any): Any = when (mode) {
        1 -> ""

        0 -> sync.a(it as Throwable)

        else -> ""
    }
}
