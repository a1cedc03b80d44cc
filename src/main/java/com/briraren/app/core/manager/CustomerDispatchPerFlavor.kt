/*
 * Prefetches location thumbnails and selected vehicle images into the Picasso-backed loader, then
 * reports the resulting cache size to analytics. cacheImages collects URLs from visible
 * agglomeration locations and from version-3 vehicle images of three view types. It drops the URLs
 * for which downloadToCache returns true and downloads the rest in paced, bounded batches. The
 * mutex makes concurrent calls run one after another, so batches from two calls never overlap.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.Vehicle.VehicleImages.VehicleImageType
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.ui.util.PicassoLoader
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime

/**
 * Adds image prefetching to the base dispatch; locations and damages are passed straight to the
 * base class.
 */
class CustomerDispatchPerFlavor(
    locations: Locations,
    damages: Damages,
    val picassoLoader: PicassoLoader,
    val analyticsManager: AnalyticsManager,
) : BaseDispatchPerFlavor(locations, damages) {
    /**
     * Held for the whole of cacheImages, including the delays, so a second call waits until the
     * first has reported the cache size.
     */
    val mutex = Mutex()

    suspend fun cacheImages(vehicles: List<Vehicle>, agglomerations: List<Agglomeration>) {
        coroutineScope {
            mutex.withLock {
                val start = DateTime()

                // Vehicle images are matched to these types by id; images of any other type are
                // never prefetched.
                val vehicleImageTypes = listOf(VehicleImageType.Sideview180, VehicleImageType.SideviewApp, VehicleImageType.Frontview)

                // Vehicles whose images are null are skipped, and only images passing isVersion3
                // contribute URLs.
                val vehicleImageUrls = vehicles
                    .mapNotNull { it.images?.filter { image -> vehicleImageTypes.any { it.id == image.id } } }
                    .flatten()
                    .filter { it.isVersion3() }
                    .map { it.url }

                // Hidden locations and locations without a thumbnail are left out; thumbnails come
                // before vehicle images, and duplicate URLs are kept.
                val urlToCache = agglomerations
                    .map { it.locations }
                    .flatten()
                    .filter { loc -> !loc.isHidden }
                    .mapNotNull { it.thumbImageUrl } + vehicleImageUrls

                // Images not cached yet are fetched in batches of five, pausing between batches
                val portions = urlToCache
                    .filter { it.isNotBlank() && !picassoLoader.downloadToCache(it, null) }
                    .map { url ->
                        async(start = CoroutineStart.LAZY) {
                            if (url.isNotBlank()) {
                                val result: Result<Boolean> = try {
                                    // get() blocks until the image is fetched; only IOException
                                    // becomes a failure, so any other exception escapes and,
                                    // through coroutineScope, cancels the remaining downloads.
                                    picassoLoader.picasso.load(picassoLoader.resolveImageUrl(url, null, false)).get()
                                    Result.success(true)
                                } catch (e: IOException) {
                                    Result.failure(e)
                                }
                                val error = result.exceptionOrNull()
                                // Network errors are not reported, and other IOExceptions are
                                // recorded together with the failing URL.
                                if (result.isFailure && error.isNetworkError().not()) {
                                    CrashlyticsUtil.recordException(Exception("Image cache - Failed to cache image with url: $url", error))
                                }
                                result
                            } else {
                                false
                            }
                        }
                    }
                    .chunked(5)

                // Each async is LAZY, so awaitAll starts a chunk only when it is reached; 12 URLs
                // give chunks of 5, 5 and 2, each followed by a 500 ms pause, including the last.
                portions.forEach { portion ->
                    portion.awaitAll()
                    delay(500)
                }

                // Runs only after every batch has finished and still inside the lock.
                analyticsManager.setCurrentImageCacheSize(picassoLoader.cache.size())
            }
        }
    }
}
