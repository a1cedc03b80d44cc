package com.briraren.app.ui.util

import com.squareup.picasso.Callback

/**
 * Колбэк загрузки изображения с Picasso, который не реагирует на результат загрузки.
 */
class CleanCacheForImageCallback : Callback {
    /**
     * Both callbacks are empty, so every load result is ignored.
     */
    override fun onSuccess() {
    }

    override fun onError(e: Exception) {
    }
}
