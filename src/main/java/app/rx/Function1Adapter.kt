/*
 * Lets a Kotlin lambda serve as an RxJava Function, returning the lambda's ObservableSource for
 * each value.
 */
package app.rx

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class Function1Adapter(
        val lambda: Function1<Any?, ObservableSource<*>>
) : Function<Any?, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        return lambda(t)
    }
}
