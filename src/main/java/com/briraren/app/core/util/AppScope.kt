/*
 * An application-wide coroutine scope on the main dispatcher. Its SupervisorJob keeps one failing
 * child from cancelling the others.
 */
package com.briraren.app.core.util

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScope : CoroutineScope {
    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /** The application scope itself. */
    val scope: CoroutineScope get() = this
}
