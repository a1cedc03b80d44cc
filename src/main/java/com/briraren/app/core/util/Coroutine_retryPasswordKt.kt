package com.briraren.app.core.util

import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.asApiException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.launch

/**
 * Safely launch a coroutine, retrying it once the user's password gets validated.
 *
 * If `callback` throws an API exception asking for the password, `onPasswordAsked` is called,
 * then each non-null password validation state emitted by the [UserManager] re-runs the very
 * same `callback`. Any other exception is handed to `onError`.
 *
 * @receiver The [CoroutineScope] in which the `callback` gets executed
 * @param[context] The dispatcher in which the `callback` gets executed
 * @param[callback] A _high order function_(lambda) getting called inside the
 * [CoroutineScope.launch] block.
 * @param[onPasswordAsked] A _high order function_(lambda) getting called when `callback`
 * throws an API exception asking for the password.
 * @param[onError] A _high order function_(lambda) getting called when
 * [CoroutineScope.launch] block throws any other Exception.
 * @param[userManager] An instance of [UserManager]
 *
 * @see safeLaunch
 */
fun CoroutineScope.safeLaunchAndRetryWhenPasswordAsked(
    context: MainCoroutineDispatcher,
    callback: suspend CoroutineScope.() -> Unit,
    onPasswordAsked: suspend CoroutineScope.() -> Unit,
    onError: (suspend CoroutineScope.(Exception) -> Unit)? = null,
    userManager: UserManager
) {
    launch(context) {
        try {
            callback()
            // Success ends the coroutine here, so the password flow below is collected only after
            // a password request.
            return@launch
        } catch (e: Exception) {
            val apiException = e.asApiException()
            if (apiException != null && apiException.isPasswordNeeded) {
                onPasswordAsked()
            } else {
                onError?.invoke(this, e)
                // A null onError drops the exception; either way no retry is set up.
                return@launch
            }
        }
        // Null states are skipped and every other state re-runs callback; collecting suspends this
        // coroutine until the flow ends or the scope is cancelled.
        // Each password the user enters (Password499 screen) re-runs the request.
        org.koin.core.context.GlobalContext.get()
            .getOrCreateScope("userScope", org.koin.core.qualifier.named("User"))
            .get<io.reactivex.subjects.PublishSubject<Any>>(org.koin.core.qualifier.named("passwordPublishSubject"))
            .asFlow()
            .collect {
                // Each retry reuses the same onError and dispatcher as the first run.
                safeLaunch(
                    callback = callback,
                    onError = onError,
                    context = context
                )
            }
    }
}
