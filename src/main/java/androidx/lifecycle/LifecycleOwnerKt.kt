/*
 * Returns the single lifecycle-bound coroutine scope for an owner, kept in the lifecycle's atomic
 * slot a. A compare-and-set loop makes concurrent callers share one instance, and the winning
 * scope then registers itself as an observer on the main dispatcher.
 */
@file:JvmName("LifecycleOwnerKt")

package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScopeImpl {
    val lifecycle = this.lifecycle
    while (true) {
        val existing = lifecycle.a.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(lifecycle, SupervisorJob() + Dispatchers.Main.immediate)
        // Only the scope that wins the race is registered; otherwise the stored one is returned on the next pass.
        if (lifecycle.a.compareAndSet(null, newScope)) {
            newScope.launch(Dispatchers.Main.immediate) {
                // A lifecycle already below INITIALIZED, that is DESTROYED, never gets the
                // observer, and the scope cancels itself.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(newScope)
                } else {
                    coroutineContext.cancel()
                }
            }
            return newScope
        }
    }
}
