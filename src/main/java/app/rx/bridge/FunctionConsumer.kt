package app.rx.bridge

import io.reactivex.functions.Consumer

/**
 * A class that can be used as a RX [Consumer] to relay events towards a [function].
 * [kind] identifies the call site; every kind relays the same way.
 */
class FunctionConsumer(
    private val function: (Any?) -> Unit,
    kind: Int
) : Consumer<Any?> {
    /**
     * Every value, null included, goes to function unchanged.
     */
    override fun accept(t: Any?) {
        function(t)
    }
}
