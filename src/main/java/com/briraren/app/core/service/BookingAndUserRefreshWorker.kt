/*
 * Keeps the signed-in user's bookings and profile fresh while the app is in the foreground, using
 * WorkManager. A coroutine loop on AppScope enqueues a one-time, network-constrained run of the
 * worker every 30 seconds under a single unique name. Each run checks login and foreground state,
 * then fetches bookings and the user concurrently. Each run writes its results into the
 * Koin-scoped Bookings and UserManager.
 */
package com.briraren.app.core.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.WorkManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VirtuoLifecycleInterceptor
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.VLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named
import kotlin.time.Duration.Companion.seconds

class BookingAndUserRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams),
    KoinComponent {
    /**
     * Dependencies resolve lazily from named Koin scopes, so a scope that does not yet exist is
     * created on first access rather than failing.
     */
    private val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }

    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    private val deviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    private val carConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    private val lifecycleInterceptor by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VirtuoLifecycleInterceptor>()
    }

    /**
     * Lists bookings through the retrying helper and replaces the local booking state with the
     * returned list; any exception propagates to doWork.
     */
    private suspend fun refreshBookings() {
        VLog.d()
        val listResponse =
            restServiceProvider.getService<BookingService>().listAndRetryWhenDeviceNotRegistered(
                deviceManager,
                carConnectorFactory,
                false,
            )
        bookings.updateFromList(listResponse.bookings)
        VLog.d()
    }

    /**
     * Fetches the user from the backend and stores the result in the UserManager cache.
     */
    private suspend fun refreshUser() {
        VLog.d()
        userManager.cacheUser(userManager.refreshUserSuspended(false))
        VLog.d()
    }

    override suspend fun doWork(): Result {
        // When logged out, booking notifications are still handed to their own worker before this
        // run reports failure.
        if (!userManager.isLoggedIn()) {
            VLog.d()
            BookingNotificationUpdateWorker.enqueue(applicationContext)
            return Result.failure()
        }
        // Skips network work unless some activity is resumed, so the 30-second loop only costs
        // requests in the foreground.
        if (!lifecycleInterceptor.isAnyActivityResumed()) {
            VLog.d()
            return Result.failure()
        }
        try {
            // supervisorScope stops one failing refresh from cancelling the other and returns only
            // after both finish; awaitAll then rethrows the first failure, which the catch turns
            // into failure.
            supervisorScope {
                listOf(
                    async { refreshBookings() },
                    async { refreshUser() },
                )
            }.awaitAll()
        } catch (e: Exception) {
            VLog.e(e, "Error when refreshing bookings or user")
            return Result.failure()
        }
        VLog.d()
        return Result.success()
    }

    companion object {
        fun enqueuePeriodicWork(context: Context) {
            VLog.d()
            // Each call starts its own endless loop; the first enqueue happens after 30 seconds.
            AppScope.launch(Dispatchers.Default) {
                delay(30.seconds.inWholeMilliseconds)
                // Re-enqueue the one-time refresh every 30 seconds
                while (true) {
                    val request =
                        OneTimeWorkRequest.Builder(
                            BookingAndUserRefreshWorker::class.java,
                        ).setConstraints(
                            Constraints
                                .Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build(),
                        ).build()
                    VLog.d()
                    // REPLACE swaps any pending or running work of this name for the new request,
                    // so at most one refresh is queued at a time.
                    WorkManager
                        .getInstance(context)
                        .enqueueUniqueWork(
                            "booking_and_user_refresh_worker",
                            ExistingWorkPolicy.REPLACE,
                            request,
                        )
                    VLog.d()
                    delay(30.seconds.inWholeMilliseconds)
                }
            }
        }
    }
}
