/*
 * Lets a coroutine suspend on an RxJava Observable until it emits its first item.
 */
package com.briraren.app.core.util

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun Observable<Any>.observeWithCoroutine() =
    withContext(Dispatchers.IO) {
        // The first item emitted resumes the coroutine. An error, or completion with no items
        // (which firstOrError turns into an error), resumes it with that exception.
        suspendCancellableCoroutine<Any> { cont ->
            subscribeOn(Schedulers.io()).firstOrError().subscribe(
                { result ->
                    cont.resume(result)
                },
            ) { throwable ->
                cont.resumeWithException(throwable)
            }
        }
    }
