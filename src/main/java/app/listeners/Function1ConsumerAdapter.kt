/*
 * Adapts a lambda to an RxJava Consumer that passes each emitted item, null included, to the
 * callback whichever mode is set.
 */
package app.listeners

import io.reactivex.functions.Consumer

class Function1ConsumerAdapter(val callback: (Any?) -> Unit, val mode: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (mode) {
            0 -> callback(t)
            else -> callback(t)
        }
    }
}
