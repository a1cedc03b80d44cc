package framecallback

import android.view.Choreographer

/** Runs a command on the next frame. */
class RunnableFrameCallback(private val command: Runnable) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) = command.run()
}
