/*
 * Lets an activity get an image from the system photo picker or the camera, aiming at a file under
 * imageDir whose name the caller's PickerCallback supplies. launchPicker chooses the route and
 * checks runtime permissions through PermissionHelper. When a permission is missing, it creates a
 * WaitPermission waiter that listens on the RxBus for the matching PermissionResultEvent. The
 * waiter then resumes with selectPicture or takePicture. Each of those registers a one-shot
 * launcher under a random key and unregisters it in its result callback. A picked image is copied
 * off the main thread by copyFileLocally, and the outcome goes back through onSuccess or onError.
 */
package com.briraren.app.ui.util

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import java.util.UUID
import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.PermissionDeniedEvent
import com.briraren.app.core.bus.event.PermissionResultEvent
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.closeQuietly

/**
 * Registers directly with the activity's ActivityResultRegistry rather than through
 * registerForActivityResult, so it can be called at any point in the lifecycle, not only before
 * the activity starts. In exchange, the caller must unregister the returned launcher once done.
 * selectPicture and takePicture do this inside their result callbacks.
 */
fun <I, O> ComponentActivity.registerImagePicker(
    contract: ActivityResultContract<I, O>,
    callback: ActivityResultCallback<O>
): ActivityResultLauncher<I> {
    // A fresh UUID per call gives each registration its own key, so two pickers launched one after
    // another never share a pending callback.
    val key = UUID.randomUUID().toString()
    return activityResultRegistry.register(key, contract, callback)
}

/**
 * This helper allows to pick an image (or take a picture) and copy it to the local file system.
 *
 * First, we use the photo picker.
 * If this picker is not available, we ask permission
 *      - If the permission is granted, we use [ActivityResultContracts.PickVisualMedia] to
 *        select an image and store it in the local file system
 *      - If the permission is denied, we post a [PermissionDeniedEvent]
 */
class ImagePicker(
    context: Context,
    private val rxBus: RxBus,
    private val permissionHelper: PermissionHelper
) {

    /**
     * Contract between the picker and its caller. getFileName is read once per selectPicture copy
     * or takePicture run to name the file in imageDir. At most one of onSuccess or onError ends
     * such a run, while onPickerUnavailable is only called for the FILE picker type. A refused
     * permission calls none of these.
     */
    interface PickerCallback {
        fun getFileName(): String
        fun onPickerUnavailable()
        fun onError(error: ErrorType)
        fun onSuccess()

        sealed class ErrorType {
            // the image picker failed to start
            data object PickerFailedToStart: ErrorType()

            // copying the picked image locally failed
            data class FileCopyError(val uri: Uri?, val error: Throwable?): ErrorType()

            // taking the picture failed
            data object TakePictureError: ErrorType()
        }
    }

    /**
     * Base class used for permission checking
     */
    internal abstract class WaitPermission(
        activity: AppCompatActivity,
        protected val callback: PickerCallback,
        protected val imagePicker: ImagePicker
    ) {

        /**
         * Held weakly so a pending waiter does not keep a finished activity in memory; if the
         * activity is gone when the result arrives, neither handler runs.
         */
        internal val activityRef: WeakReference<AppCompatActivity>
        /**
         * Each subclass sets this in its own init block, which runs after the base init has
         * already subscribed. Matching still works because the filter lambda reads requestCode
         * only when an event arrives, by which time the subclass value is stored. The same value
         * is passed to PermissionHelper.requestPermissions so the result can be routed back here.
         */
        var requestCode = 0

        init {
            activityRef = WeakReference(activity)
            imagePicker.rxBus.subject
                // only react to the result of the permission request made with this request code
                .ofType(PermissionResultEvent::class.java)
                .filter { event -> event.requestCode == requestCode }
                // the first matching result ends this waiter's subscription
                .take(1)
                .subscribe { event ->
                    activityRef.get()?.let {
                        // Runs on whatever thread posts the event, since the chain has no
                        // scheduler switch; granted decides whether the subclass resumes the
                        // original action or reports a refusal.
                        if (event.granted) onPermissionGranted(it) else onPermissionDenied(it)
                    }
                }
        }

        /**
         * Both subclasses post a PermissionDeniedEvent here instead of calling the PickerCallback,
         * so a refusal reaches listeners only through the bus.
         */
        abstract fun onPermissionDenied(activity: AppCompatActivity)
        abstract fun onPermissionGranted(activity: AppCompatActivity)
    }

    /**
     * Waiter for the storage permission that the PHOTO route asks for when the system photo picker
     * is unavailable; on grant it resumes with selectPicture using the same callback.
     */
    private class WaitPermissionLoadImage(
        activity: AppCompatActivity,
        callback: PickerCallback,
        imagePicker: ImagePicker
    ): WaitPermission(activity, callback, imagePicker) {

        init {
            // Must differ from WaitPermissionTakePicture's code, otherwise each waiter would also
            // react to the other's permission results.
            requestCode = 101
        }

        override fun onPermissionDenied(activity: AppCompatActivity) {
            imagePicker.rxBus.subject.onNext(PermissionDeniedEvent())

        }

        override fun onPermissionGranted(activity: AppCompatActivity) {
            imagePicker.selectPicture(activity, callback)
        }

    }

    /**
     * Waiter for the CAMERA permission; on grant it continues with takePicture using the same
     * callback.
     */
    private class WaitPermissionTakePicture(
        activity: AppCompatActivity,
        callback: PickerCallback,
        imagePicker: ImagePicker
    ): WaitPermission(activity, callback, imagePicker) {

        init {
            requestCode = 100
        }

        override fun onPermissionDenied(activity: AppCompatActivity) {
            imagePicker.rxBus.subject.onNext(PermissionDeniedEvent())
        }

        override fun onPermissionGranted(activity: AppCompatActivity) {
            imagePicker.takePicture(activity, callback)
        }

    }

    /**
     * Both routes target files here, inside the app cache directory, which the system may clear
     * when storage runs low.
     */
    val imageDir = File(context.cacheDir.absolutePath, "user_images")

    init {
        // mkdir creates only this last level, which is enough because cacheDir already exists. If
        // creation fails, the FileOutputStream in copyFileLocally throws and the run ends in
        // FileCopyError.
        if (!imageDir.exists()) {
            imageDir.mkdir()
        }
    }

    /**
     * Entry point. For PHOTO and CAMERA it either starts the action at once or requests the
     * missing permission and leaves the continuation to a waiter; FILE goes straight to
     * onPickerUnavailable.
     */
    fun launchPicker(
        activity: AppCompatActivity,
        type: MobileUtil.ImagePickerType,
        callback: PickerCallback
    ) {
        when (type) {
            MobileUtil.ImagePickerType.PHOTO -> {
                // When the system photo picker is present, no storage permission is needed, so the
                // permission check is skipped and selectPicture runs directly.
                val pickerAvailable =
                    ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(activity)

                if (!pickerAvailable) {
                    if (PermissionHelper.isPermissionDenied(
                            activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        // The waiter is created before the request is made, so its bus
                        // subscription exists before any PermissionResultEvent with its request
                        // code can be posted.
                        WaitPermissionLoadImage(activity, callback, this).also {
                            PermissionHelper.requestPermissions(
                                activity,
                                listOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                it.requestCode
                            )
                        }
                        // Returning here leaves selectPicture to the waiter; falling through would
                        // open the picker before the user has answered.
                        return
                    }
                }
                selectPicture(activity, callback)
            }
            MobileUtil.ImagePickerType.CAMERA -> {
                // Only CAMERA can be added, so the list is either empty, meaning the picture is
                // taken now, or holds one entry, meaning it is requested and the waiter continues.
                val permissionsToRequest = mutableListOf<String>()

                if (PermissionHelper.isPermissionDenied(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    permissionsToRequest += Manifest.permission.CAMERA
                }

                if (permissionsToRequest.isNotEmpty()) {
                    WaitPermissionTakePicture(activity, callback, this).also {
                        PermissionHelper.requestPermissions(
                            activity,
                            permissionsToRequest, it.requestCode
                        )
                    }
                } else {
                    takePicture(activity, callback)
                }
            }
            MobileUtil.ImagePickerType.FILE -> callback.onPickerUnavailable()
        }
    }

    /**
     * Registers a one-shot PickVisualMedia launcher and launches it for images only. In the
     * result, a non-null Uri gets persistable read access, goes through a path lookup chosen by
     * URI kind, and is then copied into imageDir on a coroutine. A null Uri means the picker was
     * closed.
     */
    fun selectPicture(
        activity: AppCompatActivity,
        callback: PickerCallback,
        ) {

        // Declared before registration so the result callback, which captures it, can unregister
        // the launcher. It is assigned in the also block before launch, so it is set by the time a
        // result is delivered.
        var launcher: ActivityResultLauncher<PickVisualMediaRequest>? = null

        activity.registerImagePicker(
            ActivityResultContracts.PickVisualMedia(),
            object : ActivityResultCallback<Uri?> {
                override fun onActivityResult(imageUri: Uri?) {

                    // the launcher is no longer needed once the result is received
                    launcher?.unregister()

                    VLog.d("PhotoPicker - Selected URI: $imageUri")

                    if (imageUri != null) {
                        // because we don't know how the image will be used after that
                        // we make the uri persistent
                        try {
                            // If the provider offers no persistable grant this throws; the failure
                            // is only logged and the copy below still runs.
                            activity.contentResolver.takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        } catch (e: Throwable) {
                            VLog.e(e, "PhotoPicker - On pick picture: $imageUri")
                        }

                        // look up the file path behind the uri (the result is not used)
                        if (DocumentsContract.isDocumentUri(activity, imageUri)) {
                            // Storage document ids look like "primary:DCIM/a.jpg". Splitting on
                            // ":" gives type "primary" and the relative path "DCIM/a.jpg", which
                            // is appended to the external storage directory.
                            if ("com.android.externalstorage.documents" == imageUri.authority) {
                                val docId = DocumentsContract.getDocumentId(imageUri)
                                val split = docId!!.split(":".toRegex()).toTypedArray()
                                val type = split[0]
                                if ("primary".equals(type, ignoreCase = true)) {
                                    Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                                }
                            } else if ("com.android.providers.downloads.documents" == imageUri.authority) {
                                val id = DocumentsContract.getDocumentId(imageUri)
                                // The lookup only runs when the downloads document id is purely
                                // numeric.
                                id.toLongOrNull()?.let { numericId ->
                                    val contentUri = ContentUris.withAppendedId(
                                        Uri.parse(
                                            "content://downloads/public_downloads"
                                        ), numericId
                                    )
                                    queryDataPath(activity, contentUri, null, null)
                                }
                            } else if ("com.android.providers.media.documents" == imageUri.authority) {
                                // Media document ids look like "image:42". The prefix picks the
                                // MediaStore table and the part after the colon becomes the _id
                                // selection argument, so the query asks the images table for row
                                // 42.
                                val docId = DocumentsContract.getDocumentId(imageUri)
                                val split = docId!!.split(":".toRegex()).toTypedArray()
                                val type = split[0]
                                var uri: Uri? = null
                                when (type) {
                                    "image" -> uri =
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    "video" -> uri =
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    "audio" -> uri =
                                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                }
                                val selection = "_id=?"
                                val selectionArgs = arrayOf(split[1])
                                queryDataPath(activity, uri, selection, selectionArgs)
                            }
                        } else if ("content".equals(imageUri.scheme, ignoreCase = true)) {
                            // For this provider the image is decoded into a Bitmap and inserted
                            // into MediaStore, and the new entry's URI is queried instead of the
                            // original one.
                            if ("com.google.android.apps.photos.contentprovider" == imageUri.authority) {
                                var url: String? = null
                                if (imageUri.authority != null) {
                                    var input: InputStream? = null
                                    try {
                                        input = activity.contentResolver.openInputStream(imageUri)
                                        val bmp = BitmapFactory.decodeStream(input)
                                        // bmp!! turns an undecodable stream into a
                                        // NullPointerException. Like a missing file, it is caught
                                        // below and leaves url null, so the query is skipped.
                                        url = insertBitmap(activity, bmp!!).toString()
                                    } catch (e: FileNotFoundException) {
                                    } catch (e: NullPointerException) {
                                    } finally {
                                        input?.closeQuietly()
                                    }
                                }
                                if (url != null) {
                                    queryDataPath(activity, Uri.parse(url), null, null)
                                }
                            } else {
                                queryDataPath(activity, imageUri, null, null)
                            }
                        } else if ("file".equals(imageUri.scheme, ignoreCase = true)) {
                            imageUri.path // "file:///..."
                        }

                        VLog.d("PhotoPicker - copy image locally: $imageUri")
                        // The copy runs in the activity's lifecycleScope, so it is cancelled if
                        // the activity is destroyed and then neither callback is called. Starting
                        // on Main makes onError and onSuccess run on the main thread once
                        // copyFileLocally returns from IO.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            copyFileLocally(imageUri, activity, callback, this@ImagePicker)
                                .onFailure {
                                    callback.onError(
                                        PickerCallback.ErrorType.FileCopyError(imageUri, it)
                                    )
                                }
                                .onSuccess {
                                    callback.onSuccess()
                                }
                        }
                    } else {
                        // closing the picker without a choice ends the launch as a cancelled
                        // capture does, which callers pass over without a message
                        callback.onError(PickerCallback.ErrorType.TakePictureError)
                    }
                }
            }
        ).also {
            launcher = it
            val imagePickerRequest =
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            it.launch(imagePickerRequest)
        }
    }

    /**
     * Copies the content at sourceUri into imageDir under callback.getFileName() on the IO
     * dispatcher. It reports the outcome as a Result instead of throwing, so the caller can branch
     * with onFailure and onSuccess. An existing file of that name is overwritten, because
     * FileOutputStream truncates it on open.
     */
    private suspend fun copyFileLocally(
        sourceUri: Uri,
        activity: AppCompatActivity,
        callback: PickerCallback,
        picker: ImagePicker

    ): Result<Unit> {

        return withContext(Dispatchers.IO) {

            var `in`: InputStream? = null
            var out: FileOutputStream? = null
            var error: Exception? = null

            try {

                // first create the input Stream from the Uri
                `in` = activity.contentResolver.openInputStream(sourceUri)
                // openInputStream may return null, so this throw sends that case through the same
                // catch, log and failed Result as any other error.
                if (`in` == null) {
                    throw Exception("Error: null input stream for Uri=$sourceUri")
                }

                // then create the output File handle that will be passed to the outputStream
                // This File will be placed in the picker directory.
                val dstFile = File(picker.imageDir, callback.getFileName())
                if (dstFile.exists()) {
                    VLog.d("Picker dstFile is EXISTING with lastModified date: ${dstFile.lastModified()} and size=${dstFile.length()}")
                } else {
                    VLog.d("Picker dstFile does not yet exist!")
                }

                // create the output stream for the application specific file
                out = FileOutputStream(dstFile)

                // copy from input file to output file
                val buf = ByteArray(1024)
                // The wrapper shadows the raw stream only inside the try; the finally block closes
                // the outer raw stream, which the wrapper reads from.
                val `in` = if (`in` is BufferedInputStream) `in` else BufferedInputStream(`in`, 1024)
                var size: Int
                // read returns -1 at end of stream, which ends the loop. For a 2,500-byte image
                // the loop writes 1,024, 1,024 and 452 bytes, then stops.
                while (`in`.read(buf).also { size = it } > 0) {
                    out.write(buf, 0, size)
                }
            } catch (e: Exception) {
                // report the copy failure
                CrashlyticsUtil.logException(Exception("Unable to copy image", e))
                // Any Exception thrown while opening or copying is logged and kept, so it becomes
                // the Result failure returned below.
                error = e
            } finally {
                // Both streams are closed on success and failure alike; the null checks cover
                // failures that happen before a stream was opened.
                `in`?.close()
                out?.close()
            }

            when {
                error != null -> {
                    Result.failure(error)
                }
                else -> {
                    Result.success(Unit)
                }
            }

        }

    }

    /**
     * Registers a one-shot launcher for TakePictureWithUriReturnContract and launches it with a
     * FileProvider content Uri for a file in imageDir named by the callback. Success is decided
     * only by the first element of the contract's Pair result; the Uri in the second is only
     * logged.
     */
    private fun takePicture(activity: AppCompatActivity, callback: PickerCallback) {

        // Captured by the result callback so it can unregister itself; assigned in the also block
        // before launch.
        var launcher: ActivityResultLauncher<Uri>? = null

        activity.registerImagePicker(
            TakePictureWithUriReturnContract(),
            object : ActivityResultCallback<Pair<Boolean, Uri?>> {
                override fun onActivityResult(result: Pair<Boolean, Uri?>) {
                    val success = result.first
                    val uri = result.second

                    launcher?.unregister()

                    if (!success) {
                        callback.onError(PickerCallback.ErrorType.TakePictureError)
                    } else {
                        // onSuccess runs in the activity's lifecycleScope, so it is dropped if the
                        // activity is destroyed before the coroutine starts.
                        activity.lifecycleScope.launch(Dispatchers.Main) {
                            VLog.d("PhotoPicker - Selected URI: $uri")
                            callback.onSuccess()
                        }
                    }
                }
            }
        ).also { pictureLauncher ->
            launcher = pictureLauncher
            try {

                val dstFile = File(imageDir, callback.getFileName())

                val values = ContentValues(1)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // paths configured for this authority; that case lands in the catch below.
                val fileUri = FileProvider.getUriForFile(activity, "com.virtuo.customer.provider", dstFile)
                VLog.d("PhotoPicker - imageUri: $fileUri")

                pictureLauncher.launch(fileUri)
            } catch (e: Exception) {
                callback.onError(PickerCallback.ErrorType.PickerFailedToStart)
                CrashlyticsUtil.logException(e)
                // The launcher was registered but never launched, so it is unregistered here;
                // otherwise its random-key entry would stay in the registry with no result ever
                // arriving.
                pictureLauncher.unregister()
            }
        }
    }

    companion object {

        /**
         * Returns the DATA column of the first row for dataUri, or null when the query yields no
         * cursor or no rows. use closes the cursor either way, and getColumnIndexOrThrow throws if
         * the provider lacks that column.
         */
        private fun queryDataPath(
            context: AppCompatActivity,
            dataUri: Uri?,
            selection: String?,
            selectionArgs: Array<String>?
        ): String? {

            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor? = context.contentResolver.query(
                dataUri!!,
                projection,
                selection,
                selectionArgs,
                null
            )

            if (cursor != null) {
                cursor.use {
                    if (it.moveToFirst()) {
                        val index = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        return cursor.getString(index)
                    }
                }
            }

            return null
        }

        /**
         * Stores the bitmap as a new MediaStore image through insertImage and returns the URI
         * string it gives back, parsed. selectPicture then queries that URI in place of the
         * original one.
         */
        private fun insertBitmap(
            activity: AppCompatActivity,
            bitmap: Bitmap
        ): Uri {

            val bytes = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            val insertImage = MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "Title", null)
            bytes.close()
            return Uri.parse(insertImage)
        }
    }

}
