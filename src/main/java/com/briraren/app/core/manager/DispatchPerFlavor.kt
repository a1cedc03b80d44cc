/*
 * Downloads the vehicle pictures of five image types and the parking thumbnails into the image
 * cache, skipping any URL the loader reports as already cached. A mutex makes each call wait for
 * the one before it. The downloads run as lazy child coroutines of the caller's scope, started in
 * batches of five with a pause between batches.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.util.PicassoLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.joda.time.DateTime

class DispatchPerFlavor(
    val locations: Locations,
    val currencies: Currencies,
    val vehicles: Vehicles,
    val picassoLoader: PicassoLoader
) {

    /**
     * Held for the whole of cacheImages, including the pauses, so overlapping calls run one after
     * another.
     */
    val mutex = Mutex()

    /**
     * An extension on CoroutineScope so the async downloads are children of the caller's scope; it
     * returns only after every batch has been awaited.
     */
    suspend fun CoroutineScope.cacheImages(
        vehicles: List<Vehicle>,
        agglomerations: List<Agglomeration>
    ) =
        mutex
            .withLock {
                val startTime = DateTime()
                val urlsToDownload = mutableListOf<String>()

                // Get all vehicle images to cache
                urlsToDownload.apply {
                    addAll(
                        vehicles
                            .mapNotNull {
                                // A vehicle with null images is dropped; of the rest, only images
                                // whose id equals the id of one of these five types are kept.
                                it.images?.filter { vImage ->
                                    listOf(
                                        Vehicle.VehicleImages.VehicleImageType.Brand,
                                        Vehicle.VehicleImages.VehicleImageType.BrandWhite,
                                        Vehicle.VehicleImages.VehicleImageType.Sideview,
                                        Vehicle.VehicleImages.VehicleImageType.Sideview180,
                                        Vehicle.VehicleImages.VehicleImageType.SideviewApp,
                                    ).any { type ->
                                        type.id == vImage.id
                                    }
                                }
                            }
                            .flatten()
                            .filter { it.url.isNotBlank() }
                            .map { it.url }
                    )
                }
                // Get all parking images to cache
                urlsToDownload.apply {
                    addAll(
                        agglomerations
                            .map { agg ->
                                agg.locations.mapNotNull {
                                    // Locations without a thumbnail URL are skipped; blank ones
                                    // are removed by the filter below.
                                    it.thumbImageUrl
                                }
                            }
                            .flatten()
                    )
                }

                // Keep only the non-blank urls that are not cached yet
                val urlsToCache = urlsToDownload
                    .mapNotNull { it.takeIf { url -> !url.isBlank() && !picassoLoader.cacheImage(url, null) } }

                // Download all images
                if (urlsToCache.isNotEmpty()) {
                    val deferredResults = urlsToCache.map {
                        VLog.log("Image cache - Launch download of image $it")
                        // LAZY keeps each download from starting here; it starts only when its
                        // batch is awaited below.
                        async(start = CoroutineStart.LAZY) {
                            if (!it.isBlank()) {
                                // A download that reports failure is logged and yields false
                                // instead of throwing.
                                picassoLoader.downloadImageResult(it, null).isSuccess.also { cached ->
                                    if (!cached) {
                                        CrashlyticsUtil.logException(
                                            Exception("Image cache - Failed to cache image with url: $it")
                                        )
                                    }
                                }
                            } else false
                        }
                    }

                    // awaitAll starts every lazy download of a chunk, so at most five run at once;
                    // with 12 URLs the chunks are 5, 5 and 2, each followed by a 500 ms pause.
                    deferredResults.chunked(5).forEach {
                        it.awaitAll()
                        delay(500)
                    }
                }
            }

}
