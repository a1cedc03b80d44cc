/*
 * Runs mapper on each item and returns its result unchanged. The cast chosen by kind only checks
 * the result's type.
 */
package app.ota.rx

import com.briraren.app.core.manager.car.KeyElement
import io.reactivex.ObservableSource
import io.reactivex.functions.Function as RxJavaFunction
import kotlin.jvm.functions.Function1

/** Adapts a `Function1` to an RxJava `Function`, casting the result by kind. */
class ResultMapper(
    val mapper: Function1<Any?, Any?>,
    val kind: Int,
) : RxJavaFunction<Any?, Any?> {
    /**
     * RxJava passes a non-null item here, while mapper may still return null.
     */
    override fun apply(t: Any): Any? {
        // Every target type is nullable, so a null result passes for all kinds. A non-null result
        // of the wrong type throws ClassCastException; for example, kind 16 with a Unit result
        // fails the String? cast.
        return when (kind) {
            0 -> run { mapper(t) as KeyElement? }
            1 -> run { mapper(t) as Unit? }
            2 -> run { mapper(t) as Unit? }
            3 -> run { mapper(t) as Unit? }
            4 -> run { mapper(t) as Unit? }
            5 -> run { mapper(t) as Unit? }
            // With the star projection, only the ObservableSource interface is checked, not its
            // element type.
            6 -> run { mapper(t) as ObservableSource<*>? }
            7 -> run { mapper(t) as ObservableSource<*>? }
            8 -> run { mapper(t) as ObservableSource<*>? }
            9 -> run { mapper(t) as Unit? }
            10 -> run { mapper(t) as ObservableSource<*>? }
            11 -> run { mapper(t) as ObservableSource<*>? }
            12 -> run { mapper(t) as ObservableSource<*>? }
            13 -> run { mapper(t) as Unit? }
            14 -> run { mapper(t) as ObservableSource<*>? }
            15 -> run { mapper(t) as ObservableSource<*>? }
            16 -> run { mapper(t) as String? }
            17 -> run { mapper(t) as ObservableSource<*>? }
            18 -> run { mapper(t) as String? }
            19 -> run { mapper(t) as Unit? }
            20 -> run { mapper(t) as Unit? }
            // Negative kinds and kinds above 21 expect Unit.
            21 -> run { mapper(t) as String? }
            else -> run { mapper(t) as Unit? }
        }
    }
}
