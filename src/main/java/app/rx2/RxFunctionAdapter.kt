/*
 * Wraps a Kotlin lambda as an RxJava 2 Function so it can be handed to operators such as map.
 * apply passes each item straight to innerMapFunction and returns that result unchanged.
 */
package app.rx2

import io.reactivex.functions.Function

/**
 * kind only picks a when branch and never changes the outcome, so values outside 0 to 16 give the
 * same result as the listed ones.
 */
class RxFunctionAdapter(val innerMapFunction: (Any?) -> Any?, val kind: Int) : Function<Any?, Any?> {

    // Every kind forwards the value to the wrapped function.
    override fun apply(t: Any) = when (kind) {
        0 -> {
            innerMapFunction(t)
        }
        1 -> {
            innerMapFunction(t)
        }
        12 -> {
            innerMapFunction(t)
        }
        13 -> {
            innerMapFunction(t)
        }
        14 -> innerMapFunction(t)
        2 -> innerMapFunction(t)
        3 -> innerMapFunction(t)
        4 -> innerMapFunction(t)
        5 -> innerMapFunction(t)
        6 -> innerMapFunction(t)
        7 -> innerMapFunction(t)
        8 -> innerMapFunction(t)
        9 -> innerMapFunction(t)
        10 -> innerMapFunction(t)
        11 -> innerMapFunction(t)
        15 -> innerMapFunction(t)
        16 -> innerMapFunction(t)
        else -> innerMapFunction(t)
    }
}
