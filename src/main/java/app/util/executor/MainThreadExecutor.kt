package app.util.executor

import android.os.Handler
import android.view.Choreographer
import framecallback.RunnableFrameCallback
import java.util.concurrent.Executor

/**
 * Runs commands on the object passed as target. Kinds 0 and 1 post to a Handler, and any other
 * kind posts a Choreographer frame callback. The target's type must match the kind, or the cast
 * throws.
 */
class MainThreadExecutor(private val target: Any, private val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        when (kind) {
            0 -> (target as Handler).post(command)
            1 -> (target as Handler).post(command)
            else -> (target as Choreographer).postFrameCallback(RunnableFrameCallback(command))
        }
    }
}
