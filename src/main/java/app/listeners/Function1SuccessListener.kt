/*
 * Wraps a lambda as a Play services task success listener that hands it the task's result
 * unchanged.
 */
package app.listeners

import com.google.android.gms.tasks.OnSuccessListener

class Function1SuccessListener(val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = callback(result)
}
