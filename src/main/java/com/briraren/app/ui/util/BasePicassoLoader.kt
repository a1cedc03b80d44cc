package com.briraren.app.ui.util

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.BaseAsyncImageManager
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.CrashlyticsUtil
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * Базовый загрузчик изображений на Picasso + OkHttp + дисковый кеш.
 *
 * Ключевая логика:
 * - поддерживает разные типы источника (`url`, локальный file, resId) через [createRequest];
 * - поддерживает политики загрузки [ImageLoadingPolicy] и fallback на ресурс;
 * - умеет подставлять закешированный URL/файл через [AsyncImageManager].
 */
abstract class BasePicassoLoader(
    context: Context,
    picassoLoaderContext: PicassoLoaderContext
) {
    val picasso: Picasso
    val cache: Cache
    /**
     * Stays null until assigned. Until then resolveCachedUrl returns null, so every lookup falls
     * through to the primary URL.
     */
    var asyncImageManager: com.briraren.app.core.manager.AsyncImageManager? = null

    init {
        // Set cache
        val cacheDirectory = File(context.cacheDir, picassoLoaderContext.cacheName)
        // The directory must exist before Cache is built on it. mkdir creates only the last
        // segment, which works because context.cacheDir already exists.
        if (!cacheDirectory.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDirectory.mkdir()
        }
        // This disk cache is attached to the OkHttp client below. Downloaded responses therefore
        // persist up to maxSize bytes and serve NetworkPolicy.OFFLINE requests.
        cache = Cache(cacheDirectory, picassoLoaderContext.maxSize)
        // Init OkHttpClient
        val client = OkHttpClient.Builder()
            .writeTimeout(OKHTTPCLIENT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(OKHTTPCLIENT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .cache(cache)
            .connectTimeout(OKHTTPCLIENT_TIMEOUT_TO_CONNECT.toLong(), TimeUnit.SECONDS)
            .addInterceptor(CookieInterceptor)
            .build()
        // Проверка заполненности кеша
        AppScope.launch(Dispatchers.Default) {
            // Reading the cache size touches disk, so it runs on Dispatchers.Default instead of
            // the constructing thread. A report is sent once, when usage reaches or exceeds
            // maxSize.
            val cacheSize = cache.size()
            if (cacheSize >= cache.maxSize()) {
                CrashlyticsUtil.logException(Exception("ImageLoader cache usage is higher than maximum value"))
            }
        }

        // MAIN
        picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()

        // BACKGROUND
        Picasso.Builder(context)
            .executor(Executors.newSingleThreadExecutor())
            .downloader(OkHttp3Downloader(client))
            .build()
    }

    /**
     * The three direct loaders share fit().centerCrop() and pass no callback, so load errors leave whatever
     * the view already showed.
     */
    fun loadResource(imageView: ImageView, @DrawableRes resourceId: Int) {
        picasso.load(resourceId).fit().centerCrop().into(imageView, null)
    }

    fun loadFile(imageView: ImageView, file: File?) {
        if (file == null) return
        picasso.load(file).fit().centerCrop().into(imageView, null)
    }

    fun loadUrl(imageView: ImageView, url: String?) {
        picasso.load(url).fit().centerCrop().into(imageView, null)
    }

    /**
     * No fallback URL and no disk-cache preference. Only the resource fallback applies.
     */
    fun loadUrlWithFallback(imageView: ImageView, url: String?, defaultImage: Int) {
        loadImageWithPolicy(this, imageView, url, null, false, defaultImage)
    }

    /**
     * Загружает [url] в [imageView]. Если [preferCache] установлен, сначала пробует только кеш,
     * а при ошибке повторяет загрузку с сетью.
     */
    fun loadUrlPreferringCache(imageView: ImageView, url: String?, preferCache: Boolean) {
        // With preferCache, the first attempt is offline only. On error it retries once with
        // preferCache false, and that retry ignores its own errors, so recursion depth is at most
        // one.
        val creator = picasso.load(url).fit().centerCrop()
        if (preferCache) {
            // Если нужно попытаться сначала в кеш, то
            // добавляем только оффлайн политику.
            creator.networkPolicy(NetworkPolicy.OFFLINE)
        }
        creator.into(imageView, object : Callback {
            override fun onSuccess() {
                // Do nothing
            }

            override fun onError(e: Exception) {
                if (preferCache) {
                    // Если оффлайн режим не пройден, то пробуем загрузить картинку в сети
                    loadUrlPreferringCache(imageView, url, false)
                }
            }
        })
    }

    /**
     * Загружает изображение с указанным URL и отображением по умолчанию.
     *
     * @param imageView        ImageView для отображения изображения
     * @param url              URL изображения (может быть null)
     * @param placeholderImage Ресурс изображения по умолчанию
     */
    fun loadUrlWithPlaceholder(imageView: AppCompatImageView, url: String?, @DrawableRes placeholderImage: Int) {
        picasso.load(url)
            .placeholder(placeholderImage)
            .fit()
            .centerCrop()
            .into(imageView, null)
    }

    /**
     * NO_PLACEHOLDER (-1) skips the placeholder call. There is no fit() here, so the image is not
     * sized to the view.
     */
    fun loadUrlWithOptionalPlaceholder(imageView: ImageView, url: String?, @DrawableRes placeholderImage: Int) {
        picasso.load(url)
            .let { creator ->
                if (placeholderImage != NO_PLACEHOLDER) creator.placeholder(placeholderImage) else creator
            }
            .into(imageView, null)
    }

    /**
     * Загружает файл изображения в ImageView с масштабированием по ширине.
     *
     * @param imageView ImageView для отображения изображения
     * @param file      Файл изображения для загрузки
     */
    fun loadFileScaledToWidth(imageView: AppCompatImageView, file: File?) {
        // A null file returns without touching the view, so the previous image stays.
        if (file == null) {
            return
        }
        // A target height of 0 keeps the aspect ratio. On a 1080 px wide screen the width is 1080
        // * 0.8 = 864 px, based on the whole display rather than the view.
        picasso.load(file)
            .resize((Resources.getSystem().displayMetrics.widthPixels * IMAGE_RELATIVE_SCALE).toInt(), 0)
            .into(imageView, null)
    }

    /**
     * Resolves URL to cached local file path via asyncImageManager prefs.
     *
     * @param image URL изображения
     * @return Local file URI или null
     */
    fun resolveCachedUrl(image: String?): String? {
        // Returns null when no manager is set or it is not a BaseAsyncImageManager.
        val manager = asyncImageManager as? BaseAsyncImageManager<*, *> ?: return null
        // Сначала in-memory Map менеджера, затем SharedPreferences как fallback.
        val path: String? = if (image == null) {
            null
        } else {
            // The in-memory map wins. The preferences entry is read only when the map has no path
            // for this image.
            manager.imageUrls[image]
                ?: manager.getPreferences().getString(BaseAsyncImageManager.pathPrefKey(image), null)
        }
        return when {
            path == null -> null
            // Any value starting with "http" is returned unchanged, without checking a file.
            path.startsWith("http") -> path // Абсолютный URL, не локальный файл
            else -> {
                val key = java.io.File(path)
                when {
                    // A recorded path whose file has been deleted yields null, so callers fall
                    // back to the primary URL.
                    !key.exists() -> null
                    else -> android.net.Uri.fromFile(key).toString()
                }
            }
        }
    }

    /**
     * Resolves image source using fallback logic for offline-first strategy.
     *
     * @param primaryUrl              Primary URL/path
     * @param fallbackUrl             Fallback URL
     * @param preferDiskCache       Whether to prefer disk cache
     * @return Resolved image source
     */
    fun resolveImageSource(primaryUrl: String?, fallbackUrl: String?, preferDiskCache: Boolean): String? {
        var url = primaryUrl

        // && binds tighter than ||. The cache is tried when the primary URL is null or empty, or
        // when preferDiskCache is set and fallbackUrl is non-null.
        if (TextUtils.isEmpty(url) || preferDiskCache && fallbackUrl != null) {
            url = resolveCachedUrl(fallbackUrl)
            if (url == null) {
                // В кеше нет - грузим из основной ссылки
                url = primaryUrl
                if (url != null && url.startsWith("/")) {
                    url = android.net.Uri.fromFile(File(url)).toString()
                }
            }
        } else if (url != null && url.startsWith("/")) {
            // Абсолютный локальный путь: Picasso ожидает строку со схемой,
            // поэтому приводим путь к виду "file://".
            url = android.net.Uri.fromFile(File(url)).toString()
        }

        return url
    }

    /**
     * Сбрасывает записи memory-кеша Picasso для [file].
     */
    fun invalidateFileCache(file: File) {
        picasso.invalidate(android.net.Uri.fromFile(file))
    }

    /**
     * Проверяет, что изображение можно получить из кеша без сети.
     *
     * @param image Image URL
     * @return True if the image is in the cache
     */
    fun cacheImage(image: String?, fallbackUrl: String?): Boolean {
        // Resolves without disk-cache preference, so a cached fallback is used only when the
        // primary URL is empty.
        val resolvedImage = resolveImageSource(image, fallbackUrl, false)
        // true means the offline load finished without IOException. Any other exception propagates
        // to the caller.
        try {
            // Пытаемся загрузить из кеша
            picasso.load(resolvedImage)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .get()
            // Изображение есть в кеше
            return true
        } catch (e: IOException) {
            // Изображения в кеше нет
            return false
        }
    }

    /**
     * Проверяет кеш картинки в устойчивом образе асинхроному менеджеру:
     * пытается получить ненулевой URL.
     *
     * @param image URL изображения
     * @return True если есть в кеше
     */
    fun hasCachedImage(image: String?): Boolean {
        // Checks only the manager's recorded path and that its file exists, not Picasso's or
        // OkHttp's caches. A recorded "http" value also counts as cached.
        val resolvedImage = resolveCachedUrl(image)
        return !resolvedImage.isNullOrBlank()
    }

    /**
     * Создает [RequestCreator] используя валидные [Picasso.load] методы в зависимости от класса данного объекта.
     *
     * @param data Данные. Понимаются классы:
     * <ol>
     * <li>Uri</li>
     * <li>File</li>
     * <li>String для URL или путей</li>
     * <li>Integer для drawable ресурсов по своему ID</li>
     * <li>null</li>
     * </ol>
     * @return Сформированный request для Picasso
     */
    fun createRequest(data: Any?): RequestCreator = when (data) {
        is Uri -> createRequestForUri(data)
        is File -> createRequestForFile(data)
        is String -> createRequestForString(data)
        is Int -> createRequestForResourceId(data)
        // Compose types — explicit rejection for better error messages:
        is ImageBitmap -> throw IllegalArgumentException("Unsupported type: ImageBitmap. If you wish to display this ImageBitmap, use androidx.compose.foundation.Image()")
        is ImageVector -> throw IllegalArgumentException("Unsupported type: ImageVector. If you wish to display this ImageVector, use androidx.compose.foundation.Image()")
        is android.graphics.drawable.Drawable -> throw IllegalArgumentException("Unsupported type: Drawable. If you wish to load a drawable, pass in the resource ID.")
        is androidx.compose.ui.graphics.painter.Painter -> throw IllegalArgumentException("Unsupported type: Painter. If you wish to draw this Painter, use androidx.compose.foundation.Image()")
        // null передаётся в Picasso как строка null.
        null -> createRequestForString(null)
        else -> throw IllegalArgumentException("Data is not of a type which Picasso supports: ${data?.javaClass}")
    }

    /**
     * Запрос для [Uri].
     *
     * @param uri Uri картинки
     * @return [RequestCreator]
     */
    private fun createRequestForUri(uri: Uri) = picasso.load(uri)

    /**
     * Запрос для файла изображения.
     *
     * @param file Путь к изображению.
     * @return [RequestCreator]
     */
    private fun createRequestForFile(file: File): RequestCreator {
        return picasso.load(file)
    }

    /**
     * Это для `http(s)://` URL, жестко заданный путь и путь в outer storage.
     *
     * @param url URL изображения
     * @return [RequestCreator]
     */
    private fun createRequestForString(url: String?): RequestCreator {
        return picasso.load(url)
    }

    /**
     * Это для DrawableRes ресурсов, где удобнее всего передавать Integer.
     *
     * @param resourceId ID drawable ресурса
     * @return [RequestCreator]
     */
    private fun createRequestForResourceId(resourceId: Int): RequestCreator {
        return picasso.load(resourceId)
    }

    /**
     * Синхронно загружает изображение и возвращает результат загрузки.
     */
    fun downloadImageResult(image: String?, fallbackUrl: String?): Result<Boolean> {
        // Only IOException becomes a failure. Other exceptions propagate.
        val resolvedImage = resolveImageSource(image, fallbackUrl, false)
        try {
            picasso.load(resolvedImage).get()
            return Result.success(true)
        } catch (e: IOException) {
            return Result.failure(e)
        }
    }

    /**
     * Загружает файл изображения в [Target]; при нехватке памяти повторяет с меньшим размером.
     */
    fun loadIntoTarget(target: Target, filePath: File?) {
        // Проверка на null: когда URL невалидный
        if (filePath == null) {
            // Чистим сам таргет
            picasso.cancelRequest(target)
            // Passing null to onPrepareLoad clears the target after its pending request is
            // cancelled.
            target.onPrepareLoad(null)
            return
        }
        try {
            // Инициируем загрузку
            PicassoJavaHelper.loadResized(picasso, target, filePath, LOAD_NOTIFICATION_IMAGE_SIZE)
        } catch (e: OutOfMemoryError) {
            // On OutOfMemoryError thrown during the call, retries at 600 px instead of 1500 px.
            // There is no third attempt.
            PicassoJavaHelper.loadResized(picasso, target, filePath, LOAD_NOTIFICATION_IMAGE_SIZE_ON_MEMORY_ERROR)
        }
    }

    /**
     * Sealed-класс, который определяет политику загрузки изображений.
     */
    sealed class ImageLoadingPolicy {
        /**
         * Стандартная загрузка без дополнительной настройки.
         */
        data object Standard : ImageLoadingPolicy()

        /**
         * Только кэш: загружает только из кэша, при ошибке повторяет стандартную загрузку.
         */
        data object DiskCacheOnly : ImageLoadingPolicy()

        /**
         * Принудительное обновление: игнорирует кэш, всегда загружает с network.
         */
        data object ForceRefresh : ImageLoadingPolicy()
    }

    companion object {
        /**
         * Read and write timeouts are 30 s. The connect timeout is kept short (3 s) so an
         * unreachable host fails quickly.
         */
        private const val OKHTTPCLIENT_TIMEOUT = 30 /* seconds */

        private const val OKHTTPCLIENT_TIMEOUT_TO_CONNECT = 3 /* seconds */

        private const val LOAD_NOTIFICATION_IMAGE_SIZE = 1500 /* px */

        private const val LOAD_NOTIFICATION_IMAGE_SIZE_ON_MEMORY_ERROR = 600 /* px */

        private const val IMAGE_RELATIVE_SCALE = 0.8

        /**
         * Sentinel for "no placeholder", checked in loadUrlWithOptionalPlaceholder.
         */
        private const val NO_PLACEHOLDER = -1

        /**
         * Загружает изображение по [url] (или по закешированному [fallbackUrl]) с политикой
         * [ImageLoadingPolicy.Standard]; при пустом источнике показывает [fallbackResourceId].
         */
        @JvmStatic
        fun loadImageWithPolicy(
            loader: BasePicassoLoader,
            imageView: ImageView,
            url: String?,
            fallbackUrl: String?,
            preferDiskCache: Boolean,
            fallbackResourceId: Int
        ) {
            val policy: ImageLoadingPolicy = ImageLoadingPolicy.Standard

            val resolved = loader.resolveImageSource(url, fallbackUrl, preferDiskCache)
            // An empty source still cancels the view's pending request first, so an earlier load
            // finishing late cannot replace the fallback shown next.
            if (TextUtils.isEmpty(resolved)) {
                loader.picasso.cancelRequest(imageView)
                // 0 is never a valid resource ID, so it means "no fallback resource".
                if (fallbackResourceId == 0) {
                    // Нет источника и fallback-ресурса - сбрасываем картинку.
                    imageView.setImageDrawable(null)
                } else {
                    imageView.setImageResource(fallbackResourceId)
                }
                return
            }

            val creator = loader.picasso.load(resolved)
                .fit()
                .centerCrop()

            when (policy) {
                ImageLoadingPolicy.DiskCacheOnly -> creator.networkPolicy(NetworkPolicy.OFFLINE)
                ImageLoadingPolicy.ForceRefresh -> {
                    creator.networkPolicy(NetworkPolicy.NO_CACHE)
                    creator.memoryPolicy(MemoryPolicy.NO_CACHE)
                }
                // Standard не требует дополнительной настройки
                ImageLoadingPolicy.Standard -> Unit
            }

            // The callback reuses the original arguments, so a retry resolves the source again
            // instead of reusing resolved.
            creator.into(imageView, object : Callback {
                override fun onSuccess() {
                }

                override fun onError(e: Exception) {
                    when (policy) {
                        ImageLoadingPolicy.DiskCacheOnly -> {
                            // Повторяем загрузку со стандартной политикой
                            loadImageWithPolicy(loader, imageView, url, fallbackUrl, preferDiskCache, fallbackResourceId)
                        }
                        else -> {
                            // Fallback на ресурс
                            if (fallbackResourceId != 0) {
                                // The fallback resource is shown only after a failed load and only
                                // when non-zero. Otherwise the view keeps its current content.
                                loader.loadResource(imageView, fallbackResourceId)
                            }
                        }
                    }
                }
            })
        }
    }
}
