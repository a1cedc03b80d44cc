package app.rx3

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Function that forwards to [mapper]; [mode] tells the expected result type.
 */
class FunctionMapper(val mapper: (Any?) -> Any?, val mode: Int) : Function<Any, Any?> {
    override fun apply(t: Any): Any? {
        // The cast checks the mapper's result against the type for this mode and returns it
        // unchanged.
        return when (mode) {
            0, 11, 12 -> mapper(t) as ObservableSource<*>?
            3, 5, 7, 9 -> mapper(t) as String?
            else -> mapper(t) as Unit?
        }
    }
}
