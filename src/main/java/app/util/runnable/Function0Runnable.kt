package app.util.runnable

/**
 * Runs the wrapped function. Both branches make the same call.
 */
class Function0Runnable(private val function: Function0<Unit>, private val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> function()
            else -> function()
        }
    }
}
