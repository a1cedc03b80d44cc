package ui.callbacks

import io.reactivex.functions.Consumer

// every index forwards to the function in the same way
class Function1Consumer<T>(val function: (t:T)->Unit, val index: Int) :Consumer<T>{
    /**
     * An exception thrown by function leaves accept and reaches the RxJava caller.
     */
    override fun accept(t: T) {
        function(t)
    }
}
