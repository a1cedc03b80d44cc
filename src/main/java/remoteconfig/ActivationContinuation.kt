package remoteconfig

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Ends an activation: true once the new config has been stored in [config]'s cache. */
class ActivationContinuation(private val config: FirebaseRemoteConfig) : Continuation<Any?, Boolean> {
    override fun then(task: Task<Any?>): Boolean = task.isSuccessful
}
