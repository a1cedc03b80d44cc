/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, passing each value straight to it
 * whatever the mode.
 */
package app.rx.wrapper

import io.reactivex.functions.Consumer

class Function1Consumer(
    val function: Function1<Any?, Unit>,
    val mode: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        when (this.mode) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            else -> function(t)
        }
    }
}
