package core.rx

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Adapter on kotlin type to rx Function.
 * identifier 0 expects an ObservableSource result, any other value a Unit result.
 */
class Function1Adapter(private val function: (Any?) -> Any?, private val identifier: Int) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? {
        return when (identifier) {
            // A result of another type, or null, makes the cast throw.
            0 -> function(t) as ObservableSource<*>
            else -> function(t) as Unit
        }
    }
}
