/*
 * Lets a Kotlin Function1 serve as an RxJava Consumer: each accepted value goes to callback, and
 * the callback's return value is discarded.
 */
package app.ota.rx

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

/** Adapts a `Function1` to an RxJava `Consumer`. */
class FunctionConsumer(
    val callback: Function1<Any?, Any?>,
    val kind: Int,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        // Every branch, including else for kinds outside 0–9, makes the same call, so kind does
        // not change the behaviour.
        when (kind) {
            0 -> { callback(value) }
            1 -> { callback(value) }
            2 -> { callback(value) }
            3 -> { callback(value) }
            4 -> { callback(value) }
            5 -> { callback(value) }
            6 -> { callback(value) }
            7 -> { callback(value) }
            8 -> { callback(value) }
            9 -> { callback(value) }
            else -> { callback(value) }
        }
    }
}
