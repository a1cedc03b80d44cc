// Stand-in for the Leanplum 7.x action execution entry points that the served 5.4.0 lacks.
package com.leanplum.actions.internal

import com.leanplum.ActionContext
import com.leanplum.internal.ActionManager

object ActionManagerExecutionKt {
    /** The shown action was dismissed: the next queued one runs. */
    @JvmStatic
    fun f(context: ActionContext, manager: ActionManager) {
        ActionQueue.finish(context)
        ActionQueue.perform(manager)
    }
}

@Suppress("ClassName")
object `ActionManagerExecutionKt$performActions$1` {
    @JvmStatic
    fun a(manager: ActionManager) = ActionQueue.perform(manager)
}
