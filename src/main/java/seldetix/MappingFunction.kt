/*
 * Lets a Kotlin lambda be passed where RxJava expects a Function, as in map or flatMap; the
 * lambda's result becomes the emitted value, and anything it throws goes to the stream's onError.
 */
package seldetix

import io.reactivex.functions.Function

// Rx mapper that forwards each value to the wrapped lambda; kind only tells the call sites apart.
class MappingFunction(
    val function: (Any?) -> Any,
    val kind: Int
) : Function<Any?, Any> {

    /**
     * Every branch, else included, makes the same call, so the result depends only on obj and the
     * lambda, and kind values past 28 need no handling. obj is non-null here although the lambda
     * accepts null.
     */
    override fun apply(obj: Any): Any {
        return when (kind) {
            0 -> function.invoke(obj)
            1 -> function.invoke(obj)
            2 -> function.invoke(obj)
            3 -> function.invoke(obj)
            4 -> function.invoke(obj)
            5 -> function.invoke(obj)
            6 -> function.invoke(obj)
            7 -> function.invoke(obj)
            8 -> function.invoke(obj)
            9 -> function.invoke(obj)
            10 -> function.invoke(obj)
            11 -> function.invoke(obj)
            12 -> function.invoke(obj)
            13 -> function.invoke(obj)
            14 -> function.invoke(obj)
            15 -> function.invoke(obj)
            16 -> function.invoke(obj)
            17 -> function.invoke(obj)
            18 -> function.invoke(obj)
            19 -> function.invoke(obj)
            20 -> function.invoke(obj)
            21 -> function.invoke(obj)
            22 -> function.invoke(obj)
            23 -> function.invoke(obj)
            24 -> function.invoke(obj)
            25 -> function.invoke(obj)
            26 -> function.invoke(obj)
            27 -> function.invoke(obj)
            28 -> function.invoke(obj)
            else -> function.invoke(obj)
        }
    }
}
