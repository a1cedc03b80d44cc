package com.briraren.app.ui.util

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.BaseAsyncImageManager
import com.briraren.app.core.util.CrashlyticsUtil
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

class PicassoLoader(context: Context) {

    abstract class ImageLoadingPolicy {
        data object Standard : ImageLoadingPolicy()
        data object ForceRefresh : ImageLoadingPolicy()
        data object DiskCacheOnly : ImageLoadingPolicy()
    }

    val cache: Cache
    val picasso: Picasso
    var asyncImageManager: AsyncImageManager? = null

    /** Same as [asyncImageManager]. */
    var asyncManager: AsyncImageManager?
        get() = asyncImageManager
        set(value) { asyncImageManager = value }

    init {
        val cacheDir = File(context.cacheDir, "image_cache")
        if (!cacheDir.exists())
            cacheDir.mkdir()

        val cacheSize = 140L * 1024 * 1024
        cache = Cache(cacheDir, cacheSize)
        val clientPicasso = OkHttpClient.Builder()
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .cache(cache)
            .connectTimeout(3, TimeUnit.SECONDS)
            .addInterceptor(CookieInterceptor)
            .build()

        if (cache.size() >= cache.maxSize()) {
            CrashlyticsUtil.logException(Exception("ImageLoader cache usage is higher than maximum value"))
        }
        picasso = Picasso.Builder(context).downloader(OkHttp3Downloader(clientPicasso)).build()

        Picasso.Builder(context)
            .executor(Executors.newSingleThreadExecutor())
            .downloader(OkHttp3Downloader(clientPicasso))
            .build()
    }

    fun loadResource(imageView: ImageView, @DrawableRes resourceId: Int) {
        val request = this.picasso.load(resourceId)
        request.fit().centerCrop()
        request.into(imageView, null)
    }

    fun loadFile(imageView: ImageView, imageFile: File?) {
        val request = this.picasso.load(imageFile!!)
        request.fit().centerCrop()
        request.into(imageView, null)
    }

    fun loadUrl(imageView: ImageView, imageUrl: String?) {
        val request = this.picasso.load(imageUrl)
        request.fit().centerCrop()
        request.into(imageView, null)
    }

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

        if (imageUrl.isNullOrEmpty()) {
            picasso.cancelRequest(imageView)
            if (placeholderId == 0)
                imageView.setImageDrawable(null)
            else
                imageView.setImageResource(placeholderId)
        } else {
            // Build the request and fetch the image
            val request = this.picasso.load(imageUrl)
            request.fit().centerCrop()

            when (imageLoadingPolicy) {
                ImageLoadingPolicy.DiskCacheOnly -> request.networkPolicy(NetworkPolicy.OFFLINE)
                ImageLoadingPolicy.ForceRefresh -> {
                    request.networkPolicy(NetworkPolicy.NO_CACHE)
                    request.memoryPolicy(MemoryPolicy.NO_CACHE)
                }
                else -> {}
            }
            request.into(imageView, PicassoLoaderApplyCallback(url, imageLoadingPolicy, this, imageView, fallbackUrl, checkFile, placeholderId))
        }
    }

    fun loadWithFallback(imageView: ImageView, imageUrl: String?, checkFile: Boolean) {
        val picasso = this.picasso
            .load(imageUrl)
        picasso.fit().centerCrop()

        if (checkFile) {
            picasso.networkPolicy(NetworkPolicy.OFFLINE)
        }

        picasso.into(imageView, PicassoLoaderFallbackCallback(checkFile, this, imageView, imageUrl))
    }

    fun loadWithPlaceholder(imageView: AppCompatImageView, imageUrl: String?, @DrawableRes placeholderId: Int) {
        val picasso = this.picasso.load(imageUrl)
        picasso.placeholder(placeholderId)
        picasso.fit().centerCrop()
        picasso.into(imageView, null)
    }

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

    fun evictFromCache(file: File?) {
        picasso.invalidate(file!!)
    }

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

    fun hasCachedImage(remoteUrl: String?): Boolean {
        return !resolveLocalUri(remoteUrl).isNullOrBlank()
    }

    fun loadIntoTarget(target: Target, file: File?) {
        if (file == null) {
            picasso.cancelRequest(target)
            target.onPrepareLoad(null)
        } else {
            try {
                PicassoJavaHelper.loadScaled(picasso, target, file, 1500)
            } catch (e: OutOfMemoryError) {
                PicassoJavaHelper.loadScaled(picasso, target, file, 600)
            }
        }
    }

    companion object {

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
