/*
 * Loads images into ImageViews with Picasso. The source can be a remote URL, an absolute file
 * path, or a local copy that the async image manager has recorded. In loadWithPolicy, which is the
 * main path, resolveImageUrl picks the source. An empty result clears the view or shows the
 * placeholder. Otherwise the request gets the chosen cache policy and a
 * PicassoLoaderApplyCallback, and on a disk-cache miss that callback comes back through
 * loadDefault with the standard policy. loadWithFallback works the same way with
 * PicassoLoaderFallbackCallback, which retries over the network after an offline miss.
 */
package com.briraren.app.ui.util

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.BaseAsyncImageManager
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import java.io.File
import java.io.IOException

/** The app's image loader: the default image cache ([PicassoLoaderContext.Default]). */
class PicassoLoader(context: Context) : BasePicassoLoader(context, PicassoLoaderContext.Default) {

    /**
     * Picks the cache behaviour in loadWithPolicy. Standard keeps Picasso's defaults,
     * DiskCacheOnly forbids the network, and ForceRefresh skips reading from both the disk and
     * memory caches.
     */
    abstract class ImageLoadingPolicy {
        data object Standard : ImageLoadingPolicy()
        data object ForceRefresh : ImageLoadingPolicy()
        data object DiskCacheOnly : ImageLoadingPolicy()
    }

    /** Same as [asyncImageManager]. */
    var asyncManager: AsyncImageManager?
        get() = asyncImageManager
        set(value) { asyncImageManager = value }

    /** Loads the picture at [imageUrl]; [placeholderId] (0: none) is shown when there is no URL. */
    fun load(imageView: ImageView, imageUrl: String?, placeholderId: Int = 0) =
        loadUrlWithPlaceholder(imageView, imageUrl, placeholderId)

    /** Loads the picture at [url] with [placeholderId] while it loads (-1: no placeholder). */
    fun loadImage(imageView: ImageView, url: String?, placeholderId: Int) =
        loadWithOptionalPlaceholder(imageView, url, placeholderId)

    /**
     * Loads with no fallback URL and the standard policy. A placeholderId of 0 clears the view
     * when the URL is empty.
     */
    fun loadUrlWithPlaceholder(imageView: ImageView, imageUrl: String?, placeholderId: Int) {
        this.loadWithPolicy(imageView, imageUrl, null, false, placeholderId, ImageLoadingPolicy.Standard)
    }

    fun loadWithPolicy(
        imageView: ImageView,
        url: String?,
        fallbackUrl: String?,
        checkFile: Boolean,
        placeholderId: Int,
        imageLoadingPolicy: ImageLoadingPolicy
    ) {
        val imageUrl = resolveImageUrl(url, fallbackUrl, checkFile)

        // Any pending request for this view is cancelled first, so a late result cannot overwrite
        // the cleared or placeholder image.
        if (imageUrl.isNullOrEmpty()) {
            picasso.cancelRequest(imageView)
            if (placeholderId == 0)
                imageView.setImageDrawable(null)
            else
                imageView.setImageResource(placeholderId)
        } else {
            // Build the request and fetch the image
            val request = this.picasso.load(imageUrl)
            // fit waits until the view is measured and resizes the image to its bounds, and
            // centerCrop fills those bounds by cutting off the overflow.
            request.fit().centerCrop()

            when (imageLoadingPolicy) {
                ImageLoadingPolicy.DiskCacheOnly -> request.networkPolicy(NetworkPolicy.OFFLINE)
                ImageLoadingPolicy.ForceRefresh -> {
                    request.networkPolicy(NetworkPolicy.NO_CACHE)
                    request.memoryPolicy(MemoryPolicy.NO_CACHE)
                }
                else -> {}
            }
            // The callback gets the unresolved url, so a retry through loadDefault runs
            // resolveImageUrl again.
            request.into(imageView, PicassoLoaderApplyCallback(url, imageLoadingPolicy, this, imageView, fallbackUrl, checkFile, placeholderId))
        }
    }

    /**
     * When checkFile is true, this attempt may only use the cache. On a miss, the callback reloads
     * with checkFile false, which allows the network. When it is false, a failure ends the
     * attempt.
     */
    fun loadWithFallback(imageView: ImageView, imageUrl: String?, checkFile: Boolean) {
        val picasso = this.picasso
            .load(imageUrl)
        picasso.fit().centerCrop()

        if (checkFile) {
            picasso.networkPolicy(NetworkPolicy.OFFLINE)
        }

        picasso.into(imageView, PicassoLoaderFallbackCallback(checkFile, this, imageView, imageUrl))
    }

    /**
     * Unlike loadWithPolicy, this passes a null imageUrl straight to Picasso, which then sets only
     * the placeholder.
     */
    fun loadWithPlaceholder(imageView: AppCompatImageView, imageUrl: String?, @DrawableRes placeholderId: Int) {
        val picasso = this.picasso.load(imageUrl)
        picasso.placeholder(placeholderId)
        picasso.fit().centerCrop()
        picasso.into(imageView, null)
    }

    /**
     * Here -1 means no placeholder, while loadWithPolicy uses 0. No fit or crop is applied.
     */
    fun loadWithOptionalPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholderId: Int) {
        val picasso = this.picasso.load(url)
        if (placeholderId != -1) {
            picasso.placeholder(placeholderId)
        }
        picasso.into(imageView, null)
    }

    fun resolveLocalUri(remoteUrl: String?): String? {
        val manager = asyncImageManager ?: return null
        val cachedPath = remoteUrl?.let {
            manager.imageUrls[it] ?: manager.getPreferences().getString(BaseAsyncImageManager.pathPrefKey(it), null)
        }
        if (cachedPath != null) {
            if (cachedPath.startsWith("http")) return cachedPath
            val file = File(cachedPath)
            if (file.exists()) return Uri.fromFile(file).toString()
        }
        return null
    }

    fun resolveImageUrl(primaryUrl: String?, alternateUrl: String?, checkFile: Boolean): String? {
        return if (TextUtils.isEmpty(primaryUrl) || checkFile && alternateUrl != null) {
            resolveLocalUri(alternateUrl) ?: if (primaryUrl?.startsWith("/") == true) {
                Uri.fromFile(File(primaryUrl)).toString()
            } else primaryUrl
        } else {
            if (primaryUrl?.startsWith("/") == true) {
                Uri.fromFile(File(primaryUrl)).toString()
            } else primaryUrl
        }
    }

    /**
     * Removes cached entries for this file so the next load reads it again. file must not be null.
     */
    fun evictFromCache(file: File?) {
        picasso.invalidate(file!!)
    }

    /**
     * The OFFLINE policy means this succeeds only if the image is already cached. get() blocks,
     * and Picasso rejects it on the main thread. Returns false on IOException.
     */
    fun downloadToCache(primaryUrl: String?, alternateUrl: String?): Boolean {
        val url = resolveImageUrl(primaryUrl, alternateUrl, false)

        return try {
            picasso
                .load(url)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .get()
            true
        } catch (e: IOException) {
            false
        }
    }

    companion object {

        /**
         * Static entry for a standard-policy load. PicassoLoaderApplyCallback uses it to retry
         * after a disk-cache miss.
         */
        fun loadDefault(
            manager: PicassoLoader,
            imageView: ImageView,
            url: String?,
            fallbackUrl: String?,
            checkFile: Boolean,
            placeholderId: Int
        ) {
            manager.loadWithPolicy(imageView, url, fallbackUrl, checkFile, placeholderId, ImageLoadingPolicy.Standard)
        }
    }
}
