/*
 * Hands every value it receives straight to the wrapped function and returns nothing. Each caseId
 * branch, including the else branch, makes the same call, so caseId does not change the behaviour.
 * The parameter is typed Any, so it takes any value and not only Throwable instances.
 */
package app.core.rx

import io.reactivex.functions.Consumer

class Function1Consumer(private val function: Function1<Any, Unit>, private val caseId: Int) : Consumer<Any> {
    override fun accept(throwable: Any) {
        when (caseId) {
            0 -> function(throwable)
            1 -> function(throwable)
            2 -> function(throwable)
            3 -> function(throwable)
            4 -> function(throwable)
            5 -> function(throwable)
            6 -> function(throwable)
            7 -> function(throwable)
            8 -> function(throwable)
            9 -> function(throwable)
            10 -> function(throwable)
            11 -> function(throwable)
            12 -> function(throwable)
            13 -> function(throwable)
            14 -> function(throwable)
            15 -> function(throwable)
            16 -> function(throwable)
            17 -> function(throwable)
            18 -> function(throwable)
            19 -> function(throwable)
            20 -> function(throwable)
            21 -> function(throwable)
            else -> function(throwable)
        }
    }
}
