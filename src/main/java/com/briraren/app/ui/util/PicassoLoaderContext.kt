/*
 * Sealed cache settings: Default uses image_cache at 140MB, and RentalImages has its own 60MB
 * cache.
 */
package com.briraren.app.ui.util

sealed class PicassoLoaderContext {
    open val maxSize = 140 * 1024 * 1024L // 140MB
    open val cacheName = "image_cache"

    data object Default : PicassoLoaderContext()
    data object RentalImages : PicassoLoaderContext() {
        override val cacheName = "rental_image_cache"
        override val maxSize = 60 * 1024 * 1024L // 60MB
    }
}
