package app.events

import io.reactivex.functions.Consumer

/**
 * RxJava [Consumer] that accepts arguments of type [ARGUMENT].
 */
class ActionConsumer<ARGUMENT>(
    @JvmField val consumer: (ARGUMENT) -> Unit,
    @JvmField val mode: Int
) : Consumer<Any> {

    // Every mode forwards the value to the wrapped function unchanged.
    @Suppress("UNCHECKED_CAST")
    override fun accept(args: Any) {
        // The cast to ARGUMENT is unchecked under erasure, so a value of the wrong type fails
        // inside consumer, not at this cast.
        when (mode) {
            0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 22, 23, 24, 25, 26, 27, 28 -> {
                this.consumer(args as ARGUMENT)
            }
            5 -> {
                this.consumer(args as ARGUMENT)
            }
            14, 15, 16, 17, 18, 19 -> {
                this.consumer(args as ARGUMENT)
            }
            20, 21 -> {
                this.consumer(args as ARGUMENT)
            }
            else -> {
                this.consumer(args as ARGUMENT)
            }
        }
    }
}
