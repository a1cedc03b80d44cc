/*
 * Launches callback on the given main dispatcher, catching any Exception it throws and passing it
 * to the optional onError handler.
 */
package com.briraren.app.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

fun CoroutineScope.safeLaunch(
    callback: suspend CoroutineScope.() -> Unit,
    onError: (suspend CoroutineScope.(Exception) -> Unit)?,
    context: MainCoroutineDispatcher
) {
    launch(context, CoroutineStart.DEFAULT) {
        try {
            callback()
        } catch (e: Exception) {
            // Cancellation exceptions also land here, and a null handler drops the exception.
            onError?.invoke(this, e)
        }
    }
}
