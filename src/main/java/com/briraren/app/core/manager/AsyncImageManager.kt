/*
 * Keeps a local queue of pictures waiting for upload, keyed by the SHA-1 of each file's content,
 * or of the URL text for web URLs. Each picture is stored as JSON in preferences, and its sha1 is
 * added to a pending set. Construction drops stale entries that never got a server id.
 * addImageToSend registers a picture and returns its key; register then attaches the server id,
 * which sendNextPending requires before it will send. Persistence and sending are inherited from
 * BaseAsyncImageManager.
 */
package com.briraren.app.core.manager

import android.content.Context
import androidx.core.content.edit
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.util.PicassoLoader
import java.io.File
import java.io.FileInputStream
import java.math.BigInteger
import java.net.URI
import java.security.MessageDigest

class AsyncImageManager(
    context: Context,
    preference: VPreference,
    jsonParser: JsonParser,
    restServiceProvider: RestServiceProvider,
    picassoLoader: PicassoLoader,
    userManager: UserManager
) : BaseAsyncImageManager<SavedPicture, PictureToUpload>(
    context,
    preference,
    jsonParser,
    restServiceProvider,
    picassoLoader,
    userManager
) {

    init {
        // Drop pictures that were never uploaded and are older than their context allows
        savedPictures
            .filter {
                // A picture with no id expires after 7 days for avatars and claims and after 30
                // days otherwise, so a claim picture created 8 days ago is removed.
                it.pictureId == null &&
                        it.creationDate.plusDays(
                            when (it.pictureContext) {
                                PictureContext.UserAvatar, PictureContext.Claim -> 7
                                else -> 30
                            }
                        ).isBeforeNow
            }
            .forEach { removeSavedPicture(it) }
    }

    override fun sendUpload(lastUpload: BasePictureToUpload) {
        // Only PictureToUpload entries are handled; after an avatar upload, its local record is
        // removed by sha1 with a null id.
        val picture = lastUpload as? PictureToUpload ?: return
        if (picture.pictureContext == PictureContext.UserAvatar) {
            removeUploadedPicture(null, picture.sha1)
        }
    }

    fun addImageToSend(path: String?, pictureContext: PictureContext): String? {
        val createSavedPicture = { sha1: String, absolutePath: String ->
            SavedPicture(
                sha1,
                absolutePath,
                pictureContext = pictureContext
            )
        }
        // Keep web URLs, and local paths only when they resolve to an existing file
        val existingPath = path?.let {
            val filePath = when {
                it.startsWith("/") || it.startsWith("http") -> it
                // A string that URI or File cannot turn into a path becomes null here instead of
                // throwing.
                it.startsWith("getReportFile:") -> runCatching { File(URI.create(it)).absolutePath }.getOrNull()
                it.startsWith("file://") -> it.replace("file://", "")
                else -> null
            }
            if (filePath != null && (it.startsWith("http") || File(filePath).exists())) filePath else null
        } ?: return null

        // URLs are hashed by their text, so one URL always maps to the same key; local files are
        // hashed by their bytes.
        val sha1 = if (existingPath.startsWith("http")) {
            AndroidUtil.sha1(existingPath)
        } else {
            try {
                val digest = MessageDigest.getInstance("SHA-1")
                val stream = FileInputStream(existingPath)
                // The file is streamed in 8192-byte chunks, so large images are never read into
                // memory whole.
                val buffer = ByteArray(8192)
                var read = 0
                while (read != -1) {
                    read = stream.read(buffer)
                    if (read > 0) {
                        digest.update(buffer, 0, read)
                    }
                }
                // BigInteger drops leading zero bytes, so the hex is left-padded to 40 characters;
                // a digest that starts with 0x00 would otherwise give only 38.
                var hash = BigInteger(1, digest.digest()).toString(16)
                while (hash.length < 40) {
                    hash = "0$hash"
                }
                stream.close()
                hash
            } catch (e: Exception) {
                // Any read or digest failure makes the result null, so nothing is queued and the
                // caller gets null.
                null
            }
        }
        if (sha1 != null) {
            // Adding the same content again returns the same sha1 without rewriting the stored
            // entry.
            val sha1s = pendingPictureSha1s.toMutableSet()
            if (!sha1s.contains(sha1)) {
                sha1s.add(sha1)
                val picture = createSavedPicture(sha1, existingPath)
                val json = try {
                    jsonParser.moshi.adapter(SavedPicture::class.java).toJson(picture)
                } catch (e: Exception) {
                    null
                }
                // The JSON entry is written only when serialization succeeded.
                getPreferences().edit {
                    if (json != null) {
                        putString(BaseAsyncImageManager.savedPictureKey(sha1), json)
                    }
                }
                savePendingSha1s(sha1s)
            }
        }
        return sha1
    }

    /**
     * Only pictures that already have a server id are picked, from every context when
     * pictureContext is null. The trailing lambda calls this method again with the same filter.
     */
    suspend fun sendNextPending(pictureContext: PictureContext?): ImageSendingStatus =
        sendNextPending({ it.pictureId != null && (pictureContext == null || pictureContext == it.pictureContext) }) {
            sendNextPending(pictureContext)
        }

    /** Drops the cached image and the pending upload kept under [imageId]. */
    fun remove(imageId: String) = removeByPictureId(imageId)

    /** The key (sha1) of the local picture at [path], which is kept for upload in [context]. */
    fun getImageKey(path: String, context: PictureContext): String = addImageToSend(path, context).orEmpty()

    /** Ties the local picture [key] to the server image [imageId], so it is uploaded under that id. */
    fun register(key: String, imageId: String) = updatePictureId(key.ifEmpty { null }, imageId)

    /** Sends the pending picture(s) of [context] (the avatar). */
    suspend fun uploadAvatar(context: PictureContext): ImageSendingStatus = sendNextPending(context)
}
