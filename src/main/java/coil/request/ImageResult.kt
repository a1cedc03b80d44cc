/*
 * An abstract image-request result: the request, a possibly null drawable, and Metadata with cache
 * key, sampling flag, data source and placeholder-key flag.
 */
package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

public abstract class ImageResult {

    public abstract val drawable: Drawable?

    public abstract val request: ImageRequest

    /**
     * Additional data describing the [ImageResult].
     */
    public data class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        val dataSource: DataSource,
        val isPlaceholderMemoryCacheKeyPresent: Boolean
    )
}
