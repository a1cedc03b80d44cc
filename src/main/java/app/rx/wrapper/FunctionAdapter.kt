/*
 * Adapts a target to an RxJava Function, picking the call by mode: modes 0 to 5 invoke it as a
 * one-argument function and return the result, and any other mode disconnects a CarConnector with
 * the disconnect subscribed on the io scheduler.
 */
package app.rx.wrapper

import com.briraren.app.core.manager.car.CarConnector

import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FunctionAdapter(
    val target: Any?,
    val mode: Int
) : Function<Any?, Any> {

    override fun apply(t: Any): Any {
        when (this.mode) {
            0 -> return (target as Function1<Any?, String>)(t)
            // Modes 1, 3 and 5 return Unit, so the stream receives the Unit object as the mapped
            // value.
            1 -> return (target as Function1<Any?, Unit>)(t)
            2 -> return (target as Function1<Any?, String>)(t)
            3 -> return (target as Function1<Any?, Unit>)(t)
            4 -> return (target as Function1<Any?, ObservableSource<Any>>)(t)
            5 -> return (target as Function1<Any?, Unit>)(t)
            else -> return (target as CarConnector).disconnect().subscribeOn(Schedulers.io())
        }
    }
}
