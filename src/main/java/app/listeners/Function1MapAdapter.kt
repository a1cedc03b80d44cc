/*
 * Adapts a lambda to an RxJava Function that runs it for its side effect and maps every item to
 * Unit.
 */
package app.listeners

import io.reactivex.functions.Function

class Function1MapAdapter(val mapper: (Any?) -> Unit) : Function<Any?, Unit> {
    override fun apply(t: Any): Unit = mapper(t)
}
