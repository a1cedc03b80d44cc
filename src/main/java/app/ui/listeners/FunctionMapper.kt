/*
 * Maps each item through target, casting the result to String? for ops 3 and 5, otherwise Unit?.
 */
package app.ui.listeners

import io.reactivex.functions.Function

class FunctionMapper(val target: (Any?) -> Any?, val op: Int) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? = when(op) {
        3, 5 -> target.invoke(t) as String?
        else -> target.invoke(t) as Unit?
    }
}
