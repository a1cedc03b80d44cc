package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Shared handler chosen by kind: 1 hands a finished task's outcome to [target], a
 * TaskCompletionSource; 11 is a timeout indicator that lets every item after the first through
 * (never times out); 10 passes its value on unchanged.
 */
class RecoveryHandler(val kind: Int, val target: Any? = null) : OnCompleteListener<Any?>, Function<Any, Any> {
    override fun onComplete(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val source = target as TaskCompletionSource<Any?>
        when {
            task.isSuccessful -> source.setResult(task.result)
            task.isCanceled -> source.trySetException(java.util.concurrent.CancellationException("Task was cancelled"))
            else -> source.setException(task.exception ?: IllegalStateException("Task failed without an exception"))
        }
    }

    override fun apply(value: Any): Any = when (kind) {
        11 -> Flowable.never<Any>()
        else -> value
    }
}
