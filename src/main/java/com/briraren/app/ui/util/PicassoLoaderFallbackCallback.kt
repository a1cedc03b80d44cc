package com.briraren.app.ui.util

import android.widget.ImageView
import com.squareup.picasso.Callback

// Callback used when trying to load an image from cache, if we couldn't
// load it from cache we try to download it from network
class PicassoLoaderFallbackCallback(val allowFallback: Boolean, val loader: PicassoLoader, val imageView: ImageView, val url: String?) : Callback {
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
        if (allowFallback) {
            loader.loadWithFallback(imageView, url, false)
        }
    }
}
