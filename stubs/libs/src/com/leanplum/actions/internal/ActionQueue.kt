// Stand-in for the Leanplum 7.x action queue that the served 5.4.0 lacks: queues in-app actions and runs them one at a time.
@file:JvmName("ActionQueueKt")

package com.leanplum.actions.internal

import com.leanplum.ActionContext
import com.leanplum.internal.ActionManager

enum class Priority { HIGH, DEFAULT }

class ActionsTrigger(val eventName: String?)

fun interface ActionDidExecute {
    fun onActionExecuted(actionContext: ActionContext)
}

fun interface ActionDidDismiss {
    fun onDismiss()
}

internal object ActionQueue {
    private val queue = ArrayDeque<ActionContext>()
    private var current: ActionContext? = null

    @Synchronized
    fun add(actions: List<ActionContext>, priority: Priority) {
        if (priority == Priority.HIGH) actions.asReversed().forEach { queue.addFirst(it) } else queue.addAll(actions)
    }

    @Synchronized
    fun perform(manager: ActionManager) {
        if (current != null) return
        val next = queue.removeFirstOrNull() ?: return
        current = next
        manager.recordMessageImpression(next.messageId)
    }

    @Synchronized
    fun finish(context: ActionContext) {
        if (current === context) current = null
    }
}

/** Appends actions to the queue and runs the next one. */
fun a(manager: ActionManager, actions: List<ActionContext>, priority: Priority, trigger: ActionsTrigger) {
    ActionQueue.add(actions, priority)
    ActionQueue.perform(manager)
}

/** Queues one action and runs the next one. */
fun b(manager: ActionManager, context: ActionContext, priority: Priority) {
    ActionQueue.add(listOf(context), priority)
    ActionQueue.perform(manager)
}

/** An action was executed: its message is recorded as triggered. */
fun c(context: ActionContext, manager: ActionManager) {
    manager.recordMessageTrigger(context.messageId)
}
