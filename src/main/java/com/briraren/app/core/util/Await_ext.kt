package com.briraren.app.core.util

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Suspends until the observable emits its first item, and returns it (errors are thrown). */
suspend fun <T> Observable<T>.observeAwait(): T = awaitFirst()

suspend fun <T> Observable<T>.await(): T = awaitFirst()

suspend fun <T> Observable<T>.awaitObservable(): T = awaitFirst()

@JvmName("awaitObservableOf")
suspend fun <T> awaitObservable(observable: Observable<T>): T = observable.awaitFirst()

suspend fun <T : Any> Single<T>.observeAwait(): T = await()

/** Suspends until the observable completes, ignoring its items. */
suspend fun <T : Any> Observable<T>.awaitCompletion() = ignoreElements().await()

suspend fun Completable.awaitNoReturn() = await()

/** Suspends until the observable emits its first item, ignoring it. */
suspend fun <T : Any> Observable<T>.awaitNoReturn() {
    awaitFirst()
}

/** Launches [block] in this scope, handing any error it throws to [onError]. */
fun CoroutineScope.launchCatching(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
): Job = launch(context) {
    try {
        block()
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        onError(e)
    }
}

@JvmName("observeAwaitOf")
suspend fun <T> observeAwait(observable: Observable<T>): T = observable.awaitFirst()
