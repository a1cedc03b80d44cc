/*
 * Handles the outcome of a loadWithPolicy request. Success does nothing. A failure under
 * DiskCacheOnly reloads the same URL, fallback and placeholder with the standard policy, so a
 * cache miss falls through to the network. Any other failure shows the placeholder resource unless
 * it is 0.
 */
package com.briraren.app.ui.util

import android.widget.ImageView
import com.briraren.app.ui.util.PicassoLoader.ImageLoadingPolicy
import com.squareup.picasso.Callback

class PicassoLoaderApplyCallback(val url: String?, val policy: ImageLoadingPolicy, val loader: PicassoLoader, val imageView: ImageView, val fallbackUrl: String?, val allowFallback: Boolean, val placeholderResId: Int)
    : Callback {
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        when (policy) {
            // If we couldn't load the image from cache we fetch it
            ImageLoadingPolicy.DiskCacheOnly -> PicassoLoader.loadDefault(loader, imageView, url, fallbackUrl, allowFallback, placeholderResId)
            else -> {
                // A placeholderResId of 0 means none, so nothing is loaded into the view.
                if (placeholderResId != 0) {
                    loader.loadResource(imageView, placeholderResId)
                }
            }
        }
    }
}
