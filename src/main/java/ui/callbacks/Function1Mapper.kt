package ui.callbacks

import io.reactivex.functions.Function

// every index forwards to the function in the same way
class Function1Mapper<T,R>(val function: (t:T)->R, val index: Int) :Function<T,R>{
    /**
     * RxJava 2 rejects a null result, so function must not return null.
     */
    override fun apply(t: T & Any) = function(t)
}
